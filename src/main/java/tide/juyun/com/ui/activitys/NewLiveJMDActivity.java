/*
 * Plays a channel's live stream or a past programme from it, next to a day-by-day programme
 * schedule, and adds likes, favourites, comments, sharing and a follow card for the publishing
 * company. init reads the NewsBean extra and derives contentId, mUrl and photo. initView then
 * starts several independent requests whose replies can arrive in any order. One chain is
 * getVideoUrl, then initRelativeInfo, then getLiveUrl if there is a td_liveid, then initVideo. The
 * other is getRefreshData, then initMagicIndicator, then initAdaper. Schedule taps and VideoEvents
 * rebuild mCurrentPath from the shared mVideoUrl, mTss and td_liveid plus the entry's start and
 * end times. mPlayingPosition and mCurrentEpgs track the highlighted entry.
 */
package tide.juyun.com.ui.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvdt.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.jcplayer.JCMediaManager;
import com.calberia.juxian.jcplayer.JCVideoPlayer;
import com.calberia.juxian.jcplayer.VideoEvents;
import com.calberia.juxian.util.LogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.JmdAdpater;
import tide.juyun.com.adapter.JmdListViewAdpater;
import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.SupportBaseActivity;
import tide.juyun.com.bean.ArticalInfoResponse;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.bean.Jmd;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.CommentSucEvent;
import tide.juyun.com.bean.event.DianZanEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.ColorTransitionPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.FragmentContainerHelper;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.share.ShareUtils;
import tide.juyun.com.share.ShareUtilsNew;
import tide.juyun.com.ui.HSlidableListView;
import tide.juyun.com.ui.view.CommentPuPopCommNoBG2;
import tide.juyun.com.ui.view.GoodView;
import listen.juyun.com.ui.view.MyRelativeLayout;
import tide.juyun.com.ui.view.slideback.SlidingLayout;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ProgressDialogUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;
import tide.juyun.com.utils.getLiveUrl;

import calberia.app.zsqd.R;

public class NewLiveJMDActivity extends SupportBaseActivity {
    private static final String TAG = "NewLiveJMDActivity";
    @BindView(R.id.myrelativelayout)
    MyRelativeLayout myrelativelayout;
    @BindView(R.id.tv_video_playcount)
    TextView tv_video_playcount;
    private String share_title;
    private String videoTitle;
    private String video_summary;
    private String autor;
    private int zanCount;
    private String time;
    private String audio;
    private TextView myZanView;
    private String juxian_companyid;
    private String shareUrl;
    private View rootView;
    private int currentPosition = 0;
    private Handler mHandler = new Handler();

    /**
     * Ticking clock shown in tv_video_playcount: each run writes the current time and reposts
     * itself one second later, so it runs until onDestroy removes it. initRelativeInfo starts it.
     */
    private Runnable mAutoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            tv_video_playcount.setText("当前时间：" + CommonUtils.getDateHMS(System.currentTimeMillis()));
            mHandler.postDelayed(this, 1000);
        }
    };


    private boolean login_state;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * One page per schedule day. Each page is only a centred TextView holding the day title,
     * because the real schedule is shown in msg_list and swapped in by the page-change listener in
     * initMagicIndicator.
     */
    public class ExamplePagerAdapter extends PagerAdapter {

        private List<Jmd.JmdBean> mDataList;

        public ExamplePagerAdapter(List<Jmd.JmdBean> dataList) {
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so the ViewPager can be given this adapter before
            // any data exists.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The TextView is added to the container and returned as the page key, so
            // isViewFromObject can match views by identity.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDataList.get(position).getTitle();
        }

        /**
         * The lookup passes the page's title text to mDataList.indexOf. Any miss returns
         * POSITION_NONE, which makes ViewPager destroy and recreate that page on
         * notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            String title = ((TextView) object).getText().toString();
            int index = mDataList.indexOf(title);
            if (index >= 0) {
                return index;
            }
            return POSITION_NONE;
        }
    }

    private String photo;
    private String content = "";
    private String source = "";
    private String contentId = "";
    private NewsBean mNewBean;
    private JmdAdpater mJmdAdapter;
    private GoodView mGoodView;
    private String secondComment = "";
    private String commentName = "";
    private String share_content = "";
    private ProgressDialog dialog;
    private LinearLayoutManager mLinearlayoutManager;
    private String mVideoUrl = "";
    private String mUrl;
    private String mCurrentPath = "";
    private boolean is_artical_collect;
    /**
     * Schedule days from the EPG list request, reordered in initMagicIndicator. Their order
     * defines both the ViewPager pages and the indicator titles.
     */
    private ArrayList<Jmd.JmdBean> mJmds = new ArrayList<>();
    private ArrayList<Jmd.JmdBean> mJmdsNews = new ArrayList<>();
    /**
     * Schedule of the day currently shown. onEventMainThread indexes it with mPlayingPosition to
     * find the next programme.
     */
    private ArrayList<Jmd.Epg> mCurrentEpgs = new ArrayList<>();
    private JmdListViewAdpater mJmdListViewAdapter;
    private ExamplePagerAdapter mExamplePagerAdapter;
    /**
     * Media type copied from the NewsBean. Values 0 and 2 make every schedule tap and the
     * auto-advance event return early, so nothing is replayed.
     */
    private int mMediaType;
    private String td_liveid = "";
    /**
     * Token from the M3U8 response. The replay URL builders use it as a search string inside
     * mVideoUrl, and also as the text that replaces td_liveid.
     */
    private String mTss = "";
    /**
     * Index of the highlighted entry in the current day's schedule. It is updated even when the
     * tapped entry has not started yet.
     */
    private int mPlayingPosition = 0;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    /**
     * Entries titled today and yesterday, kept so initMagicIndicator can reinsert them after
     * removing them from mJmds.
     */
    private Jmd.JmdBean mTodayJMDBean;
    private Jmd.JmdBean mYesterdayJMDBean;
    private Jmd.JmdBean mCurrentJMDBean = null;
    private ShareUtils shareUtils;
    HSlidableListView msg_list;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_video_zan)
    ImageView iv_video_zan;
    @BindView(R.id.tv_video_zan)
    TextView tv_video_zan;
    @BindView(R.id.tv_company_focus_title)
    TextView tv_company_focus_title;
    @BindView(R.id.tv_company_focus)
    TextView tv_company_focus;
    @BindView(R.id.tv_company_focus_count)
    TextView tv_company_focus_count;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.mVideoPlayer)
    JzvdStd mVideoPlayer;
    @BindView(R.id.riv_company_focus)
    RoundedImageView riv_company_focus;
    @BindView(R.id.rl_company_focus)
    RelativeLayout rl_company_focus;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.tv_video_summary)
    TextView tv_video_summary;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.tv_message_count)
    TextView tv_message_count;

    @BindView(R.id.rL_message_counnt)
    RelativeLayout rL_message_counnt;

    /**
     * Binds a SlidingLayout to the activity and returns the layout id for the base class to use.
     * rootView is a separate inflation of the same layout; initListener replaces it with the shown
     * content view, which its global layout listener reads.
     */
    @Override
    public int setLayoutId() {
      SlidingLayout mSlidingLayout = new SlidingLayout(this);
       mSlidingLayout.bindActivity(this);
       LayoutInflater inflater = getLayoutInflater();
      rootView = LayoutInflater.from(this).inflate(R.layout.activity_newlivejmd, null);
       return R.layout.activity_newlivejmd;
   }

   @Override
   public void init() {
       StatusBarUtil.setColor(this, getResources().getColor(listen.juyun.com.R.color.main_title_word_color));
       mGoodView = new GoodView(this);
       EventBus.getDefault().register(this);
       shareUtils = new ShareUtils(this);
       MyApplication.getInstance().registerActivity(this);
       mNewBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
       source = getIntent().getStringExtra("source");
       // contentId is the ContentID string when present, otherwise the numeric id as text. For the
       // "collect" source, the check below replaces it with the bean's parent.
       if (mNewBean.getContentID() != null)
           contentId = mNewBean.getContentID();
       else
           contentId = "" + mNewBean.getId();
       if (mNewBean != null) {
           mMediaType = mNewBean.getMediatype();
           juxian_companyid = mNewBean.getJuxian_companyid();
       }
       if (source != null && source.equals("collect")) {
           contentId = mNewBean.getParent();
       }
       LogUtil.e(TAG, "source===" + source + "-----contentId===" + contentId);
       shareUrl = mNewBean.getContentUrl();
       share_title = mNewBean.getTitle();

       mLinearlayoutManager = new LinearLayoutManager(this.mContext);
       if (!TextUtils.isEmpty(mNewBean.getPhoto())) {
           photo = mNewBean.getPhoto();
       }
       // The request URL prefers contentUrl and falls back to url. A value without "http" is
       // treated as relative and gets the home URL in front, for example "/a.json" becomes
       // NetApi.getHomeURL() + "/a.json". The photo gets the same treatment below.
       if (!TextUtils.isEmpty(mNewBean.getContentUrl())) {
           mUrl = mNewBean.getContentUrl();
       } else {
           mUrl = mNewBean.getUrl();
       }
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
       if (!TextUtils.isEmpty(mUrl)) {
           getVideoUrl(mUrl);
       }
       queryArticalDianzan(contentId);//初始化点赞状态
       initScanHistory();
       getRefreshData(contentId);
       queryArticalComment(contentId);
       queryArticalColl(contentId);
   }

    /**
     * Loads the schedule days for the content. A failed request does nothing. A parse error or an
     * empty list keeps mJmds as it was, but the indicator is still built so the tab strip exists.
     */
    private void getRefreshData(String globalId) {
        Utils.OkhttpGet().url(NetApi.EPG_LIST).addParams("globalid", globalId)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    Jmd jimd = Utils.fromJson(s, Jmd.class);
                    // Only a non-empty list replaces mJmds and reveals the recycler view.
                    if (jimd.getList() != null && jimd.getList().size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        mJmds = jimd.getList();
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
     * Moves the today and yesterday days, when both are there, to the last two places, then builds
     * the title strip, hooks page changes to the schedule list and selects the last page. Matching
     * is done on the exact titles "今天" (today) and "昨天" (yesterday).
     */
    private void initMagicIndicator() {
        if (mJmds != null && mJmds.size() > 0) {
            int position1 = -1;//今天Index
            int position2 = -1;//昨天Index
            // When a title appears more than once, the later index wins, because each match
            // overwrites the earlier one.
            for (int i = 0; i < mJmds.size(); i++) {
                if (mJmds.get(i).getTitle().equals("今天")) {
                    mTodayJMDBean = mJmds.get(i);
                    position1 = i;
                }
                if (mJmds.get(i).getTitle().equals("昨天")) {
                    mYesterdayJMDBean = mJmds.get(i);
                    position2 = i;
                }
            }
            // The order of the two remove/add pairs depends on which item comes first, so each
            // remove still hits the intended item. With [Y,T,a,b,c,d,e] (today at 1, yesterday at
            // 0): remove 1 gives [Y,a,b,c,d,e], appending T and removing 0 give [a,b,c,d,e,T],
            // and adding Y before the last gives [a,b,c,d,e,Y,T], whatever the number of days.
            if (position1 != -1 && position2 != -1) {
                if (position1 > position2) {
                    mJmds.remove(position1);
                    mJmds.add(mTodayJMDBean);
                    mJmds.remove(position2);
                    mJmds.add(mJmds.size() - 1, mYesterdayJMDBean);
                } else {
                    mJmds.remove(position2);
                    mJmds.remove(position1);
                    mJmds.add(mYesterdayJMDBean);
                    mJmds.add(mTodayJMDBean);
                }
            }
            mExamplePagerAdapter = new ExamplePagerAdapter(mJmds);
            viewpager.setAdapter(mExamplePagerAdapter);
        }
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The navigator reads mJmds on each call, so its tab count and titles follow the reordered
        // list.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mJmds.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title view fades from gray to the highlight red as the page changes. A tap
                // jumps the ViewPager straight to that day.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context, 5);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.parseColor("#da251c"));
                titleView.setText(mJmds.get(index).getTitle());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line indicator under the selected title is 20dp wide and uses the same red
                // as the selected title text.
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setColors(Color.parseColor("#da251c"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Shown between titles only, as 15dp of spacing. A plain ColorDrawable has a transparent
        // default colour, so overriding its width draws a gap rather than a line.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });

        // The helper animates the indicator with a 300 ms overshoot when handlePageSelected is
        // called from the page listener below.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        // On each day change, finds the programme that is on now and scrolls the schedule list to
        // it.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                fragmentContainerHelper.handlePageSelected(position);
                if (mJmds != null && mJmds.size() > 0 && mJmds.size() >= position) {
                    // Start and end times are compared to now as strings. This matches
                    // chronological order only while all three use the same fixed-width format.
                    // The last entry that contains now wins. If none does, living_position keeps
                    // the day index it started with.
                    mCurrentEpgs = mJmds.get(position).getEpg();
                    int living_position = position;
                    if (mCurrentEpgs != null && mCurrentEpgs.size() > 0) {
                        for (int i = 0; i < mCurrentEpgs.size(); i++) {
                            String formatTime = CommonUtils.getCurrentDate2();
                            String time1 = mCurrentEpgs.get(i).getStarttime();
                            String time2 = mCurrentEpgs.get(i).getEndtime();
                            if ((time1.compareTo(formatTime) <= 0) && (time2.compareTo(formatTime) >= 0)) {
                                LogUtil.e(TAG, "living_position==" + i);
                                living_position = i;
                            }
                        }
                    }
                    // This needs mJmdListViewAdapter to exist, which is why initAdaper runs below,
                    // before the last page is selected.
                    mJmdListViewAdapter.setNewData(mJmds.get(position).getEpg());
                    msg_list.smoothScrollToPosition(living_position);
                }
            }
        });
        // Creates the list adapter with day 0's schedule before the page selection below triggers
        // the listener.
        initAdaper();
        // Selects the last day, which after the reordering is today. With seven days that is index
        // 6, and the indicator is told the same index so its highlight matches before the helper
        // binds it.
        if (mJmds != null) {
            viewpager.setCurrentItem(mJmds.size() - 1);
            magicIndicator.onPageSelected(mJmds.size() - 1);
        }
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    /**
     * msg_list receives the schedule adapter built from the first day. The recycler view only gets
     * the layout manager here.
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
     * Keeps only entries whose start date is today, sorts them by start time and wraps them in a
     * new JmdAdpater. A null list returns early with no adapter change.
     */
    private void sortJmds(ArrayList<Jmd.Epg> jmds) {
        if (jmds == null) {
            return;
        }
        if (jmds != null && !jmds.isEmpty()) {
            String date = CommonUtils.getCurrentDate();
            // Removal goes through the iterator, because removing from the list inside a for-each
            // would throw ConcurrentModificationException.
            Iterator<Jmd.Epg> it = jmds.iterator();
            while (it.hasNext()) {
                if (!date.equals(CommonUtils.convertLiveTime(it.next().getStarttime()))) {
                    it.remove();
                }
            }
        }
        if (jmds != null) Collections.sort(jmds, mJmdListComparator);
        mJmdAdapter = new JmdAdpater(mContext, jmds);
    }

    /**
     * Orders schedule entries by start time, ascending. A null entry or a null time compares as
     * equal, so those entries keep no defined place.
     */
    Comparator<Jmd.Epg> mJmdListComparator = new Comparator<Jmd.Epg>() {
        @Override
        public int compare(Jmd.Epg o1, Jmd.Epg o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            String str1 = o1.getStarttime();
            String str2 = o2.getStarttime();

            if (CommonUtils.isNull(str1) || CommonUtils.isNull(str2)) {
                return 0;
            }
            // Lexicographic comparison: with the same "yyyy-MM-dd HH:mm:ss" layout, "… 09:00:00"
            // sorts before "… 10:30:00".
            return str1.compareTo(str2);// 升序
        }
    };

    /**
     * Fetches the top-level comment count (parents=0) for the badge. submitComment calls it again
     * after posting so the badge refreshes.
     */
    private void queryArticalComment(String globleId) {
        Utils.OkhttpGet().url(NetApi.GET_ARTICAL_INFO).addParams("globalids", globleId)
                .addParams("parents", "0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                tv_message_count.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call call, String s) {
                try {
                    ArticalInfoResponse response = Utils.fromJson(s, ArticalInfoResponse.class);
                    // The badge is shown only for a non-empty count other than "0". An empty
                    // result list throws, and the catch hides the badge the same way.
                    if (response.getResult().get(0) != null && !TextUtils.isEmpty(response.getResult().get(0).getCommentnum()) && !response.getResult().get(0).getCommentnum().equals("0")) {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText("" + response.getResult().get(0).getCommentnum());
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
     * Loads the video detail JSON and drives playback setup. A cancelable progress dialog is shown
     * here and closed later by initRelativeInfo or by getLiveUrl's callbacks; a failed request or
     * an unreadable reply closes it here and shows 加载失败.
     */
    private void getVideoUrl(String url) {
        dialog = ProgressDialogUtils.creatProgressDialog(mContext, "加载中", true);
        dialog.show();
        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(Call call, String s) {
                LogUtil.e(TAG, s);
                try {
                    // Only the first array element is read. getString throws JSONException for any
                    // missing key, which skips every assignment after it and initRelativeInfo as
                    // well.
                    JSONArray array = new JSONArray(s);
                    JSONObject json = (JSONObject) array.get(0);
                    mVideoUrl = json.getString("videourl");
                    share_title = json.getString("title");
                    share_content = json.getString("summary");
                    autor = json.getString("autor");
                    shareUrl = json.getString("wapurl");
                    videoTitle = json.getString("title");
                    audio = json.getString("audio");
                    time = json.getString("time");
                    video_summary = json.getString("summary");
                    juxian_companyid = json.getString("juxian_companyid");
                    td_liveid = json.getString("td_liveid");
                    // An empty summary falls back to the title, so shares always carry some
                    // description text.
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

            @Override
            public void onError(Call call, Exception e) {
                dialog.cancel();
                showToast("加载失败");
            }
        });
    }

    /**
     * Fills the title, summary and clock, asks for the company card, and then picks the playback
     * source. With a td_liveid it fetches a signed stream address; otherwise it closes the dialog
     * and plays videourl directly.
     */
    private void initRelativeInfo() {
        // A company id of "0" or an empty one is treated as no company, so the follow card stays
        // hidden.
        if (!TextUtils.isEmpty(juxian_companyid) && !juxian_companyid.equals("0")) {
            getCompanyWatchStatus(juxian_companyid);
        }
        tv_video_title.setText(videoTitle);
        tv_video_playcount.setText("当前时间：" + CommonUtils.getDateHMS(System.currentTimeMillis()));
        // Removing the runnable first keeps a second call from starting a second clock that would
        // tick twice a second.
        mHandler.removeCallbacks(mAutoSwitchRunnable);
        mHandler.postDelayed(mAutoSwitchRunnable, 1000);
        if (!TextUtils.isEmpty(video_summary)) {//摘要
            tv_video_summary.setVisibility(View.VISIBLE);
            tv_video_summary.setText("" + video_summary);
        }
        login_state = SharePreUtil.getBoolean(mContext, "login_state", false);
        try {
            if (!TextUtils.isEmpty(td_liveid)) {
                getLiveUrl(td_liveid, "YOUR_LIVE_APP_ID");
            } else {
                dialog.cancel();
                initVideo();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the M3U8 endpoint for a stream address, using a token built from the channel and app
     * id. Every outcome closes the dialog and calls initVideo. Only a success message replaces
     * mVideoUrl; otherwise playback uses the videourl from the detail JSON.
     */
    public void getLiveUrl(String channel, String appid) throws UnsupportedEncodingException {
        String token = getLiveUrl.getLiveToken(channel, appid);
        Utils.OkhttpGet().url(NetApi.M3U8).addParams("token", String.valueOf(token)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dialog.cancel();
                initVideo();
            }

            @Override
            public void onResponse(Call call, String s) {
                dialog.cancel();
                String errMsg = Utils.getErrMsg(s);
                // Success is recognised only by the message containing "成功" (success), not by an
                // error code.
                if (errMsg.contains("成功")) {
                    mVideoUrl = Utils.getOtherMegString(s, "address");
                    // A relative address is prefixed with the PHP base URL, the same way relative
                    // page URLs get the home URL in init.
                    if (!mVideoUrl.contains("http")) {
                        mVideoUrl = NetApi.getPHPURL() + mVideoUrl;
                    }
                    // tss is saved for later schedule replays, which rewrite the live URL around
                    // it.
                    mTss = Utils.getOtherMegString(s, "tss");
                    initVideo();
                } else {
                    initVideo();
                }
            }
        });

    }

    /**
     * Resets the player to the live address and shows the cover photo while loading. Schedule
     * replays change only mCurrentPath and call playVideo, so this is the place that returns to
     * live.
     */
    public void initVideo() {
        mCurrentPath = mVideoUrl;
        mVideoPlayer.setUp(mCurrentPath, videoTitle, 0);
        Glide.with(this).load(photo).into(mVideoPlayer.thumbImageView);
        playVideo();
    }

    /**
     * Switches the player to mCurrentPath with the current title. Every playback change in this
     * class goes through this method.
     */
    private void playVideo() {
        mVideoPlayer.changeUrl(mCurrentPath, videoTitle, 0);
    }

    /**
     * Loads the follow card for the company. Nothing is shown unless status is "1".
     */
    private void getCompanyWatchStatus(String bewatchuserid) {
        Utils.OkhttpGet().url(NetApi.COMPANY_WATC_STATUS).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("bewatchuserid", bewatchuserid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String s) {
                String status = Utils.getOtherMegString(s, "status");
                String title = Utils.getOtherMegString(s, "title");
                String photo = Utils.getOtherMegString(s, "photo");
                int watchcount = Utils.getOtherMeg(s, "watchcount");
                int watchstatus = Utils.getOtherMeg(s, "watchstatus");
                if (status.equals("1")) {
                    rl_company_focus.setVisibility(View.VISIBLE);
                    ImageUtils.GildeWithNoCache(mContext, photo, riv_company_focus);
                    tv_company_focus_title.setText(title);
                    // A count of 0 shows an empty label rather than "0 粉丝" (fans).
                    if (watchcount == 0) {
                        tv_company_focus_count.setText("");
                    } else {
                        tv_company_focus_count.setText(watchcount + " 粉丝");
                    }
                    // The label reads "关注" (follow) only for status 0. The selected state is set
                    // only for status 1, so another value such as 2 shows "已关注" (following)
                    // without the selected look.
                    tv_company_focus.setText(watchstatus == 0 ? "关注" : "已关注");
                    tv_company_focus.setSelected(watchstatus == 1 ? true : false);
                    tv_company_focus.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the like count and the liked state. An empty id sends nothing.
     */
    private void queryArticalDianzan(String globleId) {
        if (!TextUtils.isEmpty(globleId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("id", globleId);
            params.put("site", "123");
            params.put("deviceid", DeviceInfoUtils.getDeviceId(mContext));
            Utils.OkhttpGet().url(NetApi.ARTICAL_ZAN_STATUS).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    zanCount = Utils.getOtherMeg(s, "zancount");
                    LogUtil.e(TAG, "zanCount==" + zanCount);
                    // Zero is shown as empty text. doDianZan relies on this: it treats empty text
                    // as zero when counting up or down.
                    if (zanCount == 0)
                        tv_video_zan.setText("");
                    else
                        tv_video_zan.setText("" + zanCount);
                    // errcode 1 means the user already liked it, so the filled icon is shown.
                    if (errcode == 1) {
                        iv_video_zan.setImageResource(R.mipmap.ic_zan_done);
                    } else {
                        iv_video_zan.setImageResource(R.mipmap.ic_dianzan);
                    }
                }
            });
        }
    }

    /**
     * Records a view in the user's history. The reply is ignored.
     */
    private void initScanHistory() {
        Utils.OkhttpGet().url(NetApi.HISTORY).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("globalid", contentId)
                .addParams("url", mUrl)
                .addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build()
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
     * Loads whether the content is already a favourite. The flag is kept in is_artical_collect and
     * in shareUtils, so the icon, doCollect and the share panel agree.
     */
    private void queryArticalColl(String itemId) {
        if (!(TextUtils.isEmpty(itemId))) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
            params.put("GlobalID", itemId);
            params.put("site", "123");
            Utils.OkhttpGet().url(NetApi.ARTICAL_IS_COLLECTION).params(params).build().execute(new StringCallback() {
                @Override
                public void onResponse(Call call, String s) {
                    int errcode = Utils.getErrcode(s);
                    if (errcode == 1) {
                        is_artical_collect = true;
                        shareUtils.setCollectTrue(is_artical_collect);
                        iv_collect.setImageResource(R.mipmap.collection_choosed);
                    } else {
                        is_artical_collect = false;
                        shareUtils.setCollectTrue(false);
                        iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
   public void initListener() {
        // A horizontal swipe on the layout moves to the next day. It wraps to the first page when
        // currentPosition is the last index; otherwise it asks for currentPosition + 1.
        myrelativelayout.setOnLayoutScrollListner(new MyRelativeLayout.LayoutScrollListner() {
            @Override
            public void scrollByX(int disX) {
                if (currentPosition == mJmds.size() - 1) {
                    currentPosition = 0;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    viewpager.setCurrentItem(currentPosition + 1);
                }
            }

            @Override
            public void scrollByY(int disY) {

            }
        });
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the window's root height and rootView's height is taken
                // as the keyboard height. Over 100 px counts as the keyboard being shown, which
                // clears the flags (View.VISIBLE is 0) so the navigation bar shows; otherwise the
                // bar is hidden again.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) {//键盘弹出
                    rootView.setSystemUiVisibility(View.VISIBLE);
                } else {
                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

            }

        });
        // A tap on a schedule row replays that programme from the start of its time window.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Jmd.Epg item = (Jmd.Epg) adapter.getItem(position);
                if (item == null) return;
                // Media types 0 and 2 return before any state changes, so taps do not move the
                // highlight.
                if (mMediaType == 0 || mMediaType == 2) {
                    return;
                }

                // The new row is marked before the old one is cleared. Both rows are then
                // refreshed, and mPlayingPosition moves to the tapped row even if the programme
                // has not started.
                item.setPlaying(true);
                if (mPlayingPosition < adapter.getData().size()) {
                    ((Jmd.Epg) adapter.getItem(mPlayingPosition)).setPlaying(false);
                }

                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(mPlayingPosition);
                LogUtils.i(TAG, "播放的节目名称，时间->" + item.getTitle() + "," + item.getStarttime());
                mPlayingPosition = position;
                String formatTime2 = CommonUtils.getCurrentDate2();
                final String starttime = item.getStarttime();
                final String endtime = item.getEndtime();
                // A start time at or after now (same string format) means the programme has not
                // aired, so only a toast "还未开始，不能播放" (not started yet) is shown.
                if (starttime.compareTo(formatTime2) >= 0) {
                    LogUtils.i(TAG, "还没开始，不能播放");
                    showToast("还未开始，不能播放");
                } else {
                    long startLong = 0;//开始
                    long endLong = 0;//终止
                    try {
                        // Both times become epoch milliseconds. A malformed time throws
                        // ParseException, which is only printed, and playback stays as it was.
                        startLong = CommonUtils.stringToLong(starttime, "yyyy-MM-dd HH:mm:ss");
                        endLong = CommonUtils.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
                        String liveUrl = mVideoUrl;
                        String tdLiveId = td_liveid;
                        if (CommonUtils.isNull(liveUrl) || TextUtils.isEmpty(mTss)) return;
                        // Rewrites the live URL into a replay URL. If mVideoUrl is ".../L/T/..."
                        // with L = td_liveid and T = mTss, the first replace gives ".../L/s,e/..."
                        // and the second gives ".../T/s,e/...", where s and e are the start and
                        // end milliseconds.
                        mCurrentPath = liveUrl.replace(mTss, startLong + "," + endLong).replace(td_liveid, mTss);
                        LogUtils.i(TAG, "111->" + mCurrentPath);
                        playVideo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Handles child buttons of comment rows, whose items are FavorBean2.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.tv_replay://评论回复
                        // A reply stores the parent comment id and an "@name:" prefix.
                        // submitComment sends the first as parent and strips the second from the
                        // text.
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
                    case R.id.iv_video_zan:
                        // The like count TextView is looked up among the siblings of the tapped
                        // like icon, so the row layout must keep both under the same parent.
                        myZanView = (TextView) ((View) view.getParent()).findViewById(R.id.tv_zan_count);
                        doDianZan(view, myZanView, ((FavorBean2) adapter.getItem(position)).getGlobalID(), ((FavorBean2) adapter.getItem(position)).getId(), NetApi.DIANZHAN, (FavorBean2) adapter.getItem(position));
                        break;

                    default:
                        break;
                }

            }
        });
        et_comment.clearFocus();//清除焦点
        // For the action id 4 the keyboard is hidden and submitComment is called with the box's
        // text; an empty box only shows the "评论不能为空" (cannot be empty) toast. Returning false
        // lets the editor's default handling continue.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    submitComment(et_comment.getText().toString());
                }
                return false;
            }
        });
        // Same replay logic as the recycler view tap, but for msg_list. Every exit path calls
        // trackListView first so the analytics click is recorded once.
        msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Jmd.Epg item = (Jmd.Epg) mJmdListViewAdapter.getItem(position);
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (mMediaType == 0 || mMediaType == 2) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                item.setPlaying(true);
                if (mPlayingPosition < mJmdListViewAdapter.getCount()) {
                    ((Jmd.Epg) mJmdListViewAdapter.getItem(mPlayingPosition)).setPlaying(false);
                }
                // The whole list is refreshed here, unlike the two notifyItemChanged calls in the
                // recycler view path.
                mJmdListViewAdapter.notifyDataSetChanged();

                LogUtils.i(TAG, "播放的节目名称，时间->" + item.getTitle() + "," + item.getStarttime());
                mPlayingPosition = position;
                String formatTime2 = CommonUtils.getCurrentDate2();
                final String starttime = item.getStarttime();
                final String endtime = item.getEndtime();
                if (starttime.compareTo(formatTime2) >= 0) {
                    LogUtils.i(TAG, "还没开始，不能播放");
                    showToast("还未开始，不能播放");
                } else {
                    long startLong = 0;//开始
                    long endLong = 0;//终止
                    try {
                        startLong = CommonUtils.stringToLong(starttime, "yyyy-MM-dd HH:mm:ss");
                        endLong = CommonUtils.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
                        String liveUrl = mVideoUrl;
                        String tdLiveId = td_liveid;
                        if (CommonUtils.isNull(liveUrl) || TextUtils.isEmpty(mTss)) {
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        mCurrentPath = liveUrl.replace(mTss, startLong + "," + endLong).replace(td_liveid, mTss);
                        LogUtils.i(TAG, "111->" + mCurrentPath);
                        playVideo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Flinging the schedule list changes the day. The wrap bounds are fixed at 0 and 6, so a
        // left fling on day 6 goes to day 0, and a right fling on day 0 goes to day 6.
        msg_list.setOnFlingListener(new HSlidableListView.OnFlingListener() {
            @Override
            public void onLeftFling() {//向左滑动
                LogUtil.e("y-p", "right");
                if (currentPosition < 6) {
                    currentPosition++;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    currentPosition = 0;
                    viewpager.setCurrentItem(currentPosition);
                }
            }

            @Override
            public void onRightFling() {//向右滑动
                if (currentPosition > 0) {
                    currentPosition--;
                    viewpager.setCurrentItem(currentPosition);
                } else {
                    currentPosition = 6;
                    viewpager.setCurrentItem(currentPosition);
                }
            }
        });
        // fillAfter keeps the arrow at its rotated angle after each animation, so it shows whether
        // the title is collapsed or expanded.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        rotateAnimation.setFillAfter(true);
        final Animation rotateAnimationBack = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_back);
        rotateAnimationBack.setFillAfter(true);
        // The flag lives in the listener, so each click flips between collapsed and expanded.
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                LogUtil.i("tv.getLineCount()", "点击切换了");
                // Collapsing makes the title a single ellipsized line and hides the summary.
                if (flag) {
                    flag = !flag;
                    tv_video_title.setSingleLine(true);
                    tv_video_title.setEllipsize(TextUtils.TruncateAt.END);
                    tv_video_title.setTextSize(16);
                    tv_video_summary.setVisibility(View.GONE);
                    if (rotateAnimation != null) {
                        iv_arrow.startAnimation(rotateAnimation);
                    } else {
                        iv_arrow.setAnimation(rotateAnimation);

                        iv_arrow.startAnimation(rotateAnimation);
                    }

                } else {
                    // Expanding lets the title wrap and shows the summary only if there is one.
                    flag = !flag;
                    tv_video_title.setEllipsize(null);
                    tv_video_title.setSingleLine(false);
                    tv_video_title.setTextSize(16);
                    if (TextUtils.isEmpty(video_summary)) {
                        tv_video_summary.setVisibility(View.GONE);
                    } else {
                        tv_video_summary.setVisibility(View.VISIBLE);
                    }
                    if (rotateAnimationBack != null) {
                        iv_arrow.startAnimation(rotateAnimationBack);
                    } else {
                        iv_arrow.setAnimation(rotateAnimationBack);
                        iv_arrow.startAnimation(rotateAnimationBack);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only logs the horizontal scroll distance. It does not change any state.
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

    /**
     * The base class hook is left empty, because initView starts all data loading.
     */
    @Override
   public void initData() {};

    /**
     * Routes the ButterKnife click ids. The three back ids finish the activity, the three share
     * ids open the share panel, and like and comment require login. Every click is tracked after
     * the switch.
     */
    @OnClick({R.id.rl_back, R.id.iv_collect, R.id.tv_video_share, R.id.rL_message_counnt, R.id.tv_company_focus, R.id.riv_company_focus,R.id.iv_video_zan, com.chad.librarywl.R.id.back, R.id.rl_share, com.chad.librarywl.R.id.iv_share,R.id.rl_search, R.id.app_video_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case com.chad.librarywl.R.id.back:
                finish();
                break;
            case R.id.app_video_finish:
                finish();
                break;
            case R.id.rl_share:
            case com.chad.librarywl.R.id.iv_share:
            case R.id.tv_video_share:
                doShare(view);
                break;
            case R.id.iv_collect:
                doCollect(view);
                break;
            case R.id.iv_video_zan:
                // Likes on the content itself use the content id both as the id and as the
                // document id.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    doDianZan(iv_video_zan, tv_video_zan, contentId, contentId, NetApi.ARTICAL_ZAN_DOC);
                } else {
                    startActivity(new Intent(this, LoginNewActivity.class));
                }
                break;
            case R.id.rl_search:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    doComment("");
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            // Opens the full comment page for this content.
            case R.id.rL_message_counnt://跳转评论页面
                jumpToCommentDetail();
                break;
            case R.id.riv_company_focus:
                Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                intent.putExtra("company", juxian_companyid);
                startActivity(intent);
                break;
            case R.id.tv_company_focus:
                focusTopic(juxian_companyid);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the comment popup, pre-filled with the reply prefix if there is one. Only item
     * position 0 from the popup submits.
     */
    private void doComment(String commentName) {
        CommentPuPopCommNoBG2 puPopComment = new CommentPuPopCommNoBG2(mContext, commentName);
        puPopComment.showWindow();
        puPopComment.setOnItemClickListener(new CommentPuPopCommNoBG2.ItemClickListener() {
            @Override
            public void OnItemClick(int position, String content) {
                if (position == 0) {//提交评论
                    LogUtil.e(TAG, "content==" + content);
                    submitComment(content);
                }
            }
        });
    }

    /**
     * Toggles a like on the content and updates the icon and the count text locally without
     * refetching. An error reply only shows a toast.
     */
    private void doDianZan(final View view, final TextView textView, String globleId, String objId, String url) {
        Utils.OkhttpGet().url(url).addParams("id", globleId).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("docid", objId)
                .addParams("serial", DeviceInfoUtils.getDeviceId(NewLiveJMDActivity.this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {

                // A message containing "取消" (cancel) means the like was removed. Above 1 the count
                // is decremented, for example "3" becomes "2"; "1" or empty becomes empty text,
                // matching the zero-as-empty rule.
                if (Utils.getErrMsg(s).contains("取消")) {
                    good2(view);
                    if (!TextUtils.isEmpty(textView.getText()) && textView != null && Integer.parseInt(textView.getText().toString().trim()) > 1) {
                        textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) - 1));
                    } else {
                        textView.setText("");
                    }
                } else {
                    // Otherwise the like was added. "2" becomes "3", and empty text becomes "1".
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
     * Likes a comment row. Besides the icon and text, it updates the FavorBean2 item so a re-bound
     * row keeps the liked state and count. There is no unlike branch.
     */
    private void doDianZan(final View view, final TextView textView, String globleId, String objId, String url, final FavorBean2 item) {
        Utils.OkhttpGet().url(url).addParams("id", globleId).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("docid", objId).addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext))
                .addParams("serial", DeviceInfoUtils.getDeviceId(NewLiveJMDActivity.this)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "访问接口出错！");
            }

            @Override
            public void onResponse(Call call, String s) {
                String status = Utils.getOtherMegString(s, "status");
                String errMsg = Utils.getErrMsg(s);
                // Status "0" means the like was refused, so the server message is shown and
                // nothing changes.
                if (status.equals("0")) {
                    showToast(errMsg);
                } else {
                    good(view);
                    // setCanzan(1) marks the item as liked. The new count is written to both the
                    // item and the label, for example "4" becomes 5.
                    item.setCanzan(1);//点赞
                    if (!TextUtils.isEmpty(textView.getText()) && textView != null) {
                        item.setZancount(Integer.parseInt(textView.getText().toString().trim()) + 1);
                        textView.setText("" + (Integer.parseInt(textView.getText().toString().trim()) + 1));
                    } else {
                        item.setZancount(1);
                        textView.setText("1");
                    }
                }

            }
        });
    }

    /**
     * Shows the not-liked icon with a floating "-1". The view must be an ImageView.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_dianzan);
        mGoodView.setTextInfo("-1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Shows the liked icon with a floating "+1". The view must be an ImageView.
     */
    public void good(View view) {
        ((ImageView) view).setImageResource(R.mipmap.ic_zan_done);
        mGoodView.setTextInfo("+1", Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }

    /**
     * Toggles following the company. Without login it opens the login screen instead. The request
     * sends the current juxian_companyid.
     */
    private void focusTopic(final String topicId) {
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
            Utils.OkhttpGet().url(NetApi.COMPANY_WATCH).addParams("bewatchuserid", juxian_companyid).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(Call call, String s) {
                    tv_company_focus.setVisibility(View.VISIBLE);
                    int errcode = Utils.getErrcode(s);
                    String msg = Utils.getErrMsg(s);
                    showToast(msg);
                    if (errcode == 1) {
                        // The server message is always shown. With errcode 1, a message containing
                        // "取消" (cancel) means unfollowed, otherwise followed. Other codes leave
                        // the button unchanged.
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
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }

    /**
     * The page_login extra carries a view id that tells the target activity which page to show.
     * The NewsBean identifies the content.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
        intent.putExtra("page_login", R.id.rL_message_counnt);
        intent.putExtra("newsBean", mNewBean);
        startActivity(intent);
    }

    /**
     * Loads the share text, image and link into ShareUtils, then opens its panel. The panel's MORE
     * entry is used as the favourite toggle, not as a share target.
     */
    private void doShare(final View view) {
        shareUtils.setParams(share_title, share_content, photo, shareUrl);
        shareUtils.shareWindow();
        shareUtils.setOnClickSharePlatform(new ShareUtils.OnClickSharePlatform() {
            @Override
            public void onClickPlatform(SHARE_MEDIA share_media, String image, String title, String description, String url) {
                if (share_media == SHARE_MEDIA.MORE) {
                    doCollect(view);
                } else {
                    ShareUtilsNew.onShare(share_media, NewLiveJMDActivity.this, image, title, description, url, umShareListener);
                }
            }
        });
    }
    /**
     * Reuses the progress dialog created in getVideoUrl: it is shown while a share runs and closed
     * on result, error or cancel, with an extra "分享失败" (share failed) toast on error.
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
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };

    /**
     * Favourite toggle. A current favourite is removed without a login check; adding one needs
     * login.
     */
    private void doCollect(final View view) {
        if (is_artical_collect) {
            //取消收藏
            deleteCollect();

        } else {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("username", SharePreUtil.getString(mContext, "username", ""));
                params.put("item_gid", contentId);
                params.put("url", mUrl);
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                // An empty contentId is replaced in the field itself before being sent as
                // channelid, so later requests reuse that id. item_gid was already put with the
                // earlier value.
                if (CommonUtils.isNull(contentId)) contentId = "1167996";
                params.put("channelid", contentId);
                params.put("site", "123");
                Utils.OkhttpGet().url(NetApi.URL_FAVOR).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("收藏失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        int errcode = Utils.getErrcode(s);
                        String msg = Utils.getErrMsg(s);
                        // errcode 1 means added. Any other code resets everything to
                        // not-favourited and shows the "取消收藏" (removed) bubble.
                        if (errcode == 1) {
                            iv_collect.setImageResource(R.mipmap.collection_choosed);
                            mGoodView.setImage(getResources()
                                    .getDrawable(R.mipmap.collection_choosed));
                            mGoodView.show(iv_collect);
                            is_artical_collect = true;
                            shareUtils.setCollectTrue(is_artical_collect);
                        } else {
                            iv_collect.setImageResource(R.mipmap.collection_unchoosed);
                            mGoodView.setTextInfo("取消收藏", Color.parseColor("#ff6600"), 12);
                            mGoodView.show(iv_collect);
                            is_artical_collect = false;
                            shareUtils.setCollectTrue(false);
                        }
                    }
                });
            } else {
                Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }
    }

    /**
     * Removes the favourite with a POST. Only errcode 1 clears the state; other replies leave the
     * icon and flag as they were.
     */
    private void deleteCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("item_gid", contentId);
        params.put("gid", contentId);
        params.put("site", "123");
        Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("删除收藏失败");
            }

            @Override
            public void onResponse(Call call, String s) {
                int errcode = Utils.getErrcode(s);
                String msg = Utils.getErrMsg(s);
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

    /**
     * Posts a comment or a reply. Empty text gives a toast. Without login it shows a toast and
     * opens login. The keyboard is toggled after either logged-in outcome.
     */
    private void submitComment(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                HashMap<String, Object> params = new HashMap<>();
                LogUtil.i(TAG, content + "youyouyou");
                // The url parameter is the part of shareUrl that Utils.getSubStringBySign returns
                // for "userid", not the page URL.
                String id = Utils.getSubStringBySign(shareUrl, "userid");
                params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
                params.put("title", share_title);
                params.put("url", id);
                params.put("userid", SharePreUtil.getString(mContext, "userid", ""));
                LogUtil.e(TAG, "提交了。。。。" + contentId + "---content=" + content);
                params.put("item_gid", contentId);

                // The reply prefix is cut off up to the first colon, so "@abc:hello" with
                // commentName "@abc:" sends "hello". With commentName empty the whole text is
                // kept, so "a:b" sends "a:b".
                params.put("content", !TextUtils.isEmpty(commentName) && content.startsWith(commentName) ? content.substring(content.indexOf(":") + 1) : content);
                // secondComment is the parent id from a reply tap, or empty for a top-level
                // comment. It is cleared only after a successful post.
                params.put("parent", secondComment);
                params.put("site", "123");
                Utils.OkhttpPost().url(NetApi.URL_COMMENT).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("评论失败");
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        // The input is cleared and the keyboard hidden whatever the result.
                        // CommentSucEvent is posted only on errcode 1, and the count badge is
                        // refreshed in every case.
                        et_comment.setText("");
                        et_comment.clearFocus();
                        Utils.hideSoftInput(NewLiveJMDActivity.this, et_comment);
                        int errcode = Utils.getErrcode(s);
                        String msg = Utils.getErrMsg(s);
                        showToast(msg);
                        if (errcode == 1) {
                            secondComment = "";
                            EventBus.getDefault().post(new CommentSucEvent(1));//评论成功
                        }
                        queryArticalComment(contentId);
                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginNewActivity.class));
            }
            Utils.toggleSoftInput(NewLiveJMDActivity.this);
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
     * Stops and releases playback, undoes the EventBus and MyApplication registrations from init,
     * and stops the clock.
     */
    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy");
        JCMediaManager.intance().mediaPlayer.stop();
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregisterActivity(this);
        // Without this, the clock runnable would keep reposting itself every second after the
        // activity is gone.
        mHandler.removeCallbacks(mAutoSwitchRunnable);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(DianZanEvent loginEventBean) {
    }

    /**
     * Handles player events on the main thread. The highlight and the replay move to the next
     * entry of mCurrentEpgs, the schedule of the currently selected day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvents videoEvents) {
        if (mMediaType == 0 || mMediaType == 2) {
            return;
        }
        // Nothing happens on the last entry, because the next index would be out of range.
        if (videoEvents.type == 367010) {
            // play the next program when one finishes
            if (mPlayingPosition + 1 < mCurrentEpgs.size()) {
                // The next entry is marked before the current one is cleared, and mPlayingPosition
                // is then advanced. A programme that has not started still takes the highlight but
                // is not played.
                mCurrentEpgs.get(mPlayingPosition + 1).setPlaying(true);
                ((Jmd.Epg) mJmdListViewAdapter.getItem(mPlayingPosition)).setPlaying(false);
                mJmdListViewAdapter.notifyDataSetChanged();
                mPlayingPosition++;
                String formatTime2 = CommonUtils.getCurrentDate2();
                final String starttime = mCurrentEpgs.get(mPlayingPosition).getStarttime();
                final String endtime = mCurrentEpgs.get(mPlayingPosition).getEndtime();
                if (starttime.compareTo(formatTime2) >= 0) {
                    LogUtils.i(TAG, "还没开始，不能播放");
                    showToast("还未开始，不能播放");
                } else {
                    long startLong = 0;//开始
                    long endLong = 0;//终止
                    try {
                        startLong = CommonUtils.stringToLong(starttime, "yyyy-MM-dd HH:mm:ss");
                        endLong = CommonUtils.stringToLong(endtime, "yyyy-MM-dd HH:mm:ss");
                        String liveUrl = mVideoUrl;
                        if (CommonUtils.isNull(liveUrl) || TextUtils.isEmpty(mTss)) return;
                        // Same replay URL rewrite as the schedule taps. If mVideoUrl or mTss is
                        // empty the method returns before any player change.
                        mCurrentPath = liveUrl.replace(mTss, startLong + "," + endLong).replace(td_liveid, mTss);
                        LogUtils.i(TAG, "111->" + mCurrentPath);
                        playVideo();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }


}
