/*
 * Shows a row of news channel tabs above a ViewPager with one child fragment per channel. On
 * start, init styles the top bars from stored preferences and calls getAppConfig. Its "category"
 * flag picks the source of the channel list: getChannelsFormColumList, which sends the user's
 * saved channels from SQLite, or getChannels, which uses a fixed or passed-in URL. Both fill
 * newsList and mChannalIDList in the same order, then initAdapterIndicator rebuilds the pager and
 * the tab strip. EventBus events registered in init and dropped in onDestroy update the unread
 * dot, jump to a channel, or reload the list after login or channel edits.
 */
package tide.juyun.com.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zxinglib.zxing.android.CaptureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.ChannelItem;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.ChannelEvent;
import tide.juyun.com.bean.event.HidePointEvent;
import tide.juyun.com.bean.event.IndicatorPosEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.db.ChannelManage;
import tide.juyun.com.db.SqliteHelper;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.ClipPagerTitleView;
import tide.juyun.com.indicator.ColorTransitionPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.FragmentContainerHelper;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.ScaleTransitionPagerTitleView;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.listenjuxian.ToastUtils;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.ChannelActivity;
import tide.juyun.com.ui.activitys.NewsDetailX5WebActivity;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ScreenUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.TextUtil;
import tide.juyun.com.utils.Utils;

public class NewsFragmentIndicator extends BaseFragment {
    private static final String TAG = "NewsFragmentIndicator";
    /**
     * Shared by ChannelsAdapter and every navigator adapter; each load clears it and refills it
     * before initAdapterIndicator runs, so page index, tab index and list index always match.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    ViewPager viewPager;
    private ChannelsAdapter mAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private CommonNavigator mCommonNavigator;
    private int type = 0;
    /**
     * Holds channel IDs in the same order as newsList, so indexOf on an ID gives the page index
     * used by the NewsBean event handler.
     */
    ArrayList<String> mChannalIDList = new ArrayList<String>();
    MagicIndicator tablayout;
    private int mClumnTitleLength;
    /**
     * All channel names joined with no separator; only its length is used, to estimate the total
     * width of the tab titles.
     */
    private String mClumnTitleSubs = "";
    /**
     * Replaced in init by the "listUrl" argument; getChannels prefixes it with the home URL when
     * it lacks "http".
     */
    private String listUrl = " ";
    private boolean is_topstyle_white = true;
    /**
     * Index of the last channel whose channelType is "listenbook", or -1 when there is none;
     * passed to ViewPagerHelper.bind in initMagicIndicator.
     */
    int selepos = -1;
    /**
     * Longest channel name seen so far. As an instance field it keeps its value across reloads, so
     * it can only grow.
     */
    private int maxlength = 0;
    private LinearLayoutManager mCartLinearLayoutManager;

    TextView view_status, msgNumMe, msgNumMe2, tv_home_top_title;

    /**
     * Puts the arguments that init reads into a Bundle; "size" decides whether the type 0 layout
     * swaps its top bar.
     */
    public static Fragment getInstance(int type, String listUrl, boolean isCompany, int size) {

        NewsFragmentIndicator sf = new NewsFragmentIndicator();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        bundle.putInt("size", size);
        sf.setArguments(bundle);

        return sf;
    }


    /**
     * Leaves "size" out, so getInt in init returns 0. Since 0 != 5, a type 0 instance built here
     * always switches to the ll_top_new bar.
     */
    public static Fragment getInstance(int type, String listUrl, boolean isCompany) {

        NewsFragmentIndicator sf = new NewsFragmentIndicator();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        sf.setArguments(bundle);

        return sf;
    }


    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.home_layout_indicator;
    }

    @Override
    public void init() {

        LogUtil.e(TAG, "NewsFragmentIndicator-10");
        // Stored flag read on every init, defaulting to true when it was never saved.
        is_topstyle_white = SharePreUtil.getBoolean(mContext, "is_top_style_white", true);


        // Sizes the spacer view to the status bar height so the content starts below the system
        // bar.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);

        // All three bars take one stored color string, with white as the default. A stored value
        // that Color.parseColor rejects throws IllegalArgumentException here.
        view_status.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
        ll_top_new.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
        rl_home_top.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));


        // The spacer is shown only from API 21 on and is GONE below that.
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }


        // Starts the async config request. Its callbacks choose the channel source and call
        // getChannels or getChannelsFormColumList, which read the type and listUrl fields assigned
        // just below.
        getAppConfig();

        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        isCompany = getArguments().getBoolean("company");
        size = getArguments().getInt("size");

        // For type 0 with size != 5, ll_top_new replaces rl_home_top and the mine icon bar. For
        // type 0 with size 5, the layout stays as inflated. Any other type hides both top bars.
        if (type == 0) {
            if (size != 5) {
                rl_home_top.setVisibility(View.GONE);
                ll_top_new.setVisibility(View.VISIBLE);
                rl_home_top_new_mine.setVisibility(View.GONE);
            }

        } else {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }
        // Registering here pairs with the unregister in onDestroy; the four @Subscribe handlers
        // receive events only between the two.
        EventBus.getDefault().register(this);
    }


    /**
     * Called from every onResume. Fetches the topic message list for the stored session and turns
     * the unread count into the two dot views and a HidePointEvent. A failed request leaves the
     * dots unchanged.
     */
    private void getMsg() {
        Utils.OkhttpGet().url(NetApi.TOPIC_MSG_LIST).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("getMsg()", response);
                try {
                    MessageBean messageList = Utils.fromJson(response, MessageBean.class);
                    List<Integer> msgFlag = new ArrayList<>();
                    // Only a response with status 1 and a non-empty result touches the dots. For
                    // example, readstatus values [1, 0, 1] add one flag, so the dots show and
                    // HidePointEvent(false) is posted.
                    if (messageList.status == 1 && messageList.result != null && !messageList.result.isEmpty()) {
                        for (int i = 0; i < messageList.result.size(); i++) {
                            if (messageList.result.get(i).readstatus == 0) {
                                msgFlag.add(0);
                            }
                        }

                        if (!msgFlag.isEmpty()) {
                            msgNumMe.setVisibility(View.VISIBLE);
                            msgNumMe2.setVisibility(View.VISIBLE);
                            // This fragment is registered too, so it gets this post back in
                            // onShowMessageEvent(HidePointEvent). Other subscribers get the same
                            // dot state.
                            EventBus.getDefault().post(new HidePointEvent(false));
                        } else {
                            msgNumMe.setVisibility(View.GONE);
                            msgNumMe2.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HidePointEvent(true));
                        }

                    }
                } catch (Exception e) {
                    // A malformed response or a null result is logged and otherwise ignored, so
                    // the dots keep their previous state.
                    LogUtil.e(TAG, "解析异常");
                }
            }
        });
    }

    /**
     * Mirrors a posted dot state onto msgNumMe and msgNumMe2. isIshide() true hides both and false
     * shows both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(HidePointEvent newsList) {
        // The event can arrive before the dot views are assigned; the early return avoids a
        // NullPointerException.
        if (msgNumMe == null) {
            return;
        }
        if (newsList.isIshide()) {
            msgNumMe.setVisibility(View.GONE);
            msgNumMe2.setVisibility(View.GONE);
        } else {
            msgNumMe.setVisibility(View.VISIBLE);
            msgNumMe2.setVisibility(View.VISIBLE);
        }
    }


    RelativeLayout rl_home_top, rl_home_top_new_mine, channel_total, rl_channel_add;
    LinearLayout ll_top_new, ll_ml, ll_channel;
    ImageView iv_home_top_new_mine;
    LinearLayout ll_channel2;
    ImageView channel_add_im;
    TextView tv_title_tab;

    @Override
    public void initView() {


    }

    /**
     * Read from the "size" argument in init; only compared with 5 there.
     */
    private int size;

    /**
     * Loads the channel list from listUrl if given, otherwise from the list URL for type 0 to 3.
     * Then it parses the JSON array into newsList and calls initAdapterIndicator.
     */
    private void getChannels() {


        String list = "";
        // A relative listUrl gets the home URL prefix and is written back to the field, so later
        // calls send the stored, prefixed value.
        if (!TextUtils.isEmpty(listUrl)) {
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            list = listUrl;
        } else {

            // A type outside 0..3 with no listUrl leaves list as "", and the request goes to an
            // empty URL.
            if (type == 0)
                list = NetApi.HomeChannelList.url;
            if (type == 1)
                list = NetApi.AuditionChannellList.url;
            if (type == 2)
                list = NetApi.CommunityChannelList.url;
            if (type == 3)
                list = NetApi.LifeChannelList.url;
        }


        // A failed request does nothing, so the pager keeps whatever it showed before.
        Utils.OkhttpGet().url(list).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    // Both lists and the title string are reset before parsing, so a reload
                    // replaces the channels instead of appending to them.
                    mChannalIDList.clear();

                    newsList.clear();

                    mClumnTitleSubs = "";
                    JSONArray result;
                    // The body passes through Utils.convertStandardJSONString before parsing;
                    // getChannelsFormColumList parses its response as it is.
                    result = new JSONArray(Utils.convertStandardJSONString(response));

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject temp = (JSONObject) result.get(i);
                        CategoryMore news = new CategoryMore();
                        // channelName, channelID, listUrl, exlink, community, baoliao and watch
                        // are required. A missing key throws JSONException into the outer catch,
                        // which ends the loop and rebuilds the pager from the channels parsed so
                        // far.
                        news.setChannelName(temp.getString("channelName"));
                        news.setChannelID(temp.getString("channelID"));
                        mChannalIDList.add(temp.getString("channelID"));
                        news.setListUrl(temp.getString("listUrl"));
                        news.setExlink(temp.getBoolean("exlink"));
                        news.setCommunity(temp.getBoolean("community"));
                        news.setBaoliao(temp.getBoolean("baoliao"));
                        news.setWatch(temp.getBoolean("watch"));

                        mClumnTitleSubs += temp.getString("channelName");

                        // "tv" and "channelType" are optional and share one try. If "tv" is
                        // missing, channelType is never read and stays unset, so getItem picks the
                        // fragment from the boolean flags.
                        try {
                            news.setTv(temp.getBoolean("tv"));
                            news.setChannelType(temp.getString("channelType"));
                        } catch (Exception ex) {

                        }

                        newsList.add(news);
                    }

                    // Runs inside the HTTP callback; initAdapterIndicator's isAdded check covers
                    // the case where the fragment left its activity while the request was pending.
                    initAdapterIndicator();

                } catch (JSONException e) {
                    e.printStackTrace();
                    initAdapterIndicator();
                }

            }
        });

    }

    /**
     * 获取到的CategoryMore列表
     */
    private void initAdapterIndicator() {

        // Returns when the fragment is no longer attached, because getChildFragmentManager and
        // getResources need an attached fragment.
        if (!isAdded())
            return;
        if (newsList == null)
            return;
        // In effect, zero or more than one channel shows the tab strip container ll_ml and hides
        // the single-tab title. Exactly one channel takes the else branch.
        if (newsList == null || (newsList != null && newsList.size() > 1) || newsList.size() == 0) {

            if (rl_channel_add != null) {
                rl_channel_add.setVisibility(View.GONE);
            }

            if (tv_title_tab != null) {
                tv_title_tab.setVisibility(View.GONE);
            }

            if (ll_ml != null) {
                ll_ml.setVisibility(View.VISIBLE);
            }

        } else {

            // With one channel, the channel bar channel_total is shown only when the config flag
            // is "0" and type is 0. With several channels it is left as it was.
            if (isChannelOpen.equals("0") && type == 0) {
                channel_total.setVisibility(View.VISIBLE);
            } else {
                channel_total.setVisibility(View.GONE);
            }

            if (rl_channel_add != null) {
                rl_channel_add.setVisibility(View.VISIBLE);
            }

            if (tv_title_tab != null) {
                tv_title_tab.setVisibility(View.VISIBLE);
            }

            // In the else branch size is 1 here, so the lone tab title is set from the only
            // channel.
            if (newsList.size() == 1) {
                if (tv_title_tab != null) {
                    tv_title_tab.setText(newsList.get(0).getChannelName());//只有一个tab是
                }
            }

            if (ll_ml != null) {
                ll_ml.setVisibility(View.GONE);
            }
        }

        // Each load creates a new adapter on the child fragment manager, so the pages are rebuilt
        // from the refilled newsList.
        mAdapter = new ChannelsAdapter(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
        // Each call replaces the listener added by the previous call on the same ViewPager.
        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Broadcasts every page change as IndicatorPosEvent with the page position.
                EventBus.getDefault().post(new IndicatorPosEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);

        // Of the indicator styles here, only initMagicIndicator is called, and only from this
        // point.
        initMagicIndicator();

    }

    /**
     * Creates pages from newsList on demand. FragmentStatePagerAdapter may destroy pages that go
     * off screen and keep their saved state.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Picks the page type in a fixed order. channelType "video" comes first, then
         * "shortvideo", then exlink, community and baoliao. A channel that matches none of these
         * gets the default list. The watch flag is applied before all of these.
         */
        @Override
        public Fragment getItem(int position) {

            System.out.println("----=============");

            // newsList.get throws IndexOutOfBoundsException for a position past the list. A null
            // result is returned only for a null list or a null entry.
            CategoryMore channelList = newsList == null ? null : newsList.get(position);
            if (channelList == null) {
                System.out.println("这里返回为空");
                return null;
            } else {
                boolean exlink = channelList.isExlink();
                boolean isCommunity = channelList.isCommunity();
                boolean isWatch = channelList.isWatch();
                boolean isBaoLiao = channelList.isBaoliao();
                // A watch channel gets its listUrl overwritten in the shared CategoryMore, so
                // getListUrl returns COMPANY_WATCH_LIST afterwards.
                if (isWatch) {
                    channelList.setListUrl(NetApi.COMPANY_WATCH_LIST);
                }

                // channelType is checked before the boolean flags, so a "video" channel that also
                // has exlink set still gets ScrollVideoListFragment.
                if (channelList.getChannelType() != null && channelList.getChannelType().equals("video")) {
                    return ScrollVideoListFragment.getInstance(channelList);
                }

                if (channelList.getChannelType() != null && channelList.getChannelType().equals("shortvideo")) {
                    return ShortVideoFragment.getInstance();
                }

                // exlink wins over community, and community wins over baoliao, when several flags
                // are true.
                if (exlink) {//外链
                    return RecyclerViewMoreHeadFrag.getInstance(channelList, true);
                } else if (isCommunity) {
                    return CoordCommunityFragment.getInstance(channelList);
                } else if (isBaoLiao) {//爆料
                    return ReportFragment.getInstance(channelList.getListUrl(), false, false);
                } else {
                    return RecyclerViewMoreHeadFrag.getInstance(channelList);
                }
            }

        }

        /**
         * Equal to newsList.size(); an empty list gives 0 pages.
         */
        @Override
        public int getCount() {

            return newsList != null && newsList.size() != 0 ? newsList.size() : 0;
        }

        /**
         * The concatenation turns a null channel name into the text "null".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }

    /**
     * 信息中间
     */
    private void initIndicatorInCenter() {
        // Color-fading titles on a white strip with a line indicator, and dividers between titles.
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(newsList.get(index).getChannelName());
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.main_blue));
                return linePagerIndicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Divider settings need the title container, which exists only after setNavigator.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(Utils.dip2px(15));
        titleContainer.setDividerDrawable(getResources().getDrawable(calberia.app.zsqd.R.drawable.simple_splitter));
        // The binding makes the strip follow the pager's scrolling.
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * 缩放效果的indicator
     */
    private void initIndicatorZomm() {

        // Scaling titles at 20sp with the line drawn on top. Adjust mode is turned on only when
        // the estimated width fits the screen.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        int screenWidth = Utils.getScreenWidth(mContext);
        // Estimate is total title characters times sp2px(20), plus 30dp per tab. With 10
        // characters, 4 tabs, sp2px(20)=60 and dip2px(30)=90, that is 600 + 360 = 960. This fits a
        // 1080px screen, so adjust mode is set.
        mClumnTitleLength = mClumnTitleSubs.length() * Utils.sp2px(mContext, 20) + newsList.size() * Utils.dip2px(30);//字并排长度加上间隔的长度


        LogUtil.e(TAG, "screenlength==" + screenWidth + "mClumnTitleLength==" + mClumnTitleSubs.length() * Utils.sp2px(mContext, 20) + "---" + newsList.size() * Utils.dip2px(30));

        if (mClumnTitleLength <= screenWidth) {
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.8f);

        // 进行上下布局
        commonNavigator.setIndicatorOnTop(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(newsList.get(index).getChannelName());
                boolean isDefault = SharePreUtil.getBoolean(mContext, "is_font_defaut", true);
                if (!isDefault) {
                    titleView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf"));
                } else {
                    titleView.setTypeface(Typeface.DEFAULT);
                }

                titleView.setTextSize(20);
                titleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                titleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(Utils.dip2px(20));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }

            // Both branches return 1.0, so every title gets the same weight.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index == 0) {
                    return 1.0f;
                } else {
                    return 1.0f;
                }
            }

        });
        tablayout.setNavigator(commonNavigator);
        // For the type 0 list, if the first channel's name equals the literal here, paging starts
        // on the second tab. Both the pager and the strip are told before binding, so they agree.
        if (type == 0) {
            if (newsList != null && newsList.size() > 0) {
                if (!TextUtils.isEmpty(newsList.get(0).getChannelName()) && newsList.get(0).getChannelName().equals("关注")) {
                    viewPager.setCurrentItem(1);
                    tablayout.onPageSelected(1);
                }
            }

        }
        // Binding comes after the initial selection, so the strip starts on the page just chosen.
        ViewPagerHelper.bind(tablayout, viewPager);

    }

    /**
     * 新指示器
     */
    private void initMagicIndicator() {
        // Builds the strip actually used. Titles are scaled at 18 and padded evenly on both sides.
        // The line indicator is rounded, with its color taken from the stored "WordColor" or the
        // default blue.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        // No break, so the last "listenbook" channel wins if several match.
        selepos = -1;
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getChannelType() != null && newsList.get(i).getChannelType().equals("listenbook")) {
                //当达到有听书栏目的时候，需要选中
                selepos = i;
            }
        }

        int screenWidth = Utils.getScreenWidth(mContext);

        // getChannelName() must not be null here, or .length() throws.
        for (int i = 0; i < newsList.size(); i++) {
            if (maxlength < newsList.get(i).getChannelName().length()) {
                maxlength = newsList.get(i).getChannelName().length();
            }
        }
        // Width estimate is longest name length times tab count times sp2px(20), plus 20dp per
        // tab.
        mClumnTitleLength = maxlength * newsList.size() * Utils.sp2px(mContext, 20) + newsList.size() * Utils.dip2px(20);//字并排长度加上间隔的长度
        int length = 0;
        // Sums the name lengths at 15dp per character, as the estimated text width of all titles.
        for (int i = 0; i < newsList.size(); i++) {
            int length1 = newsList.get(i).getChannelName().length();
            length += length1 * Utils.dp2px(mContext, 15);//title字宽度
        }

        int width = 0;
        // Splits the leftover screen width into equal left and right padding for every tab. If
        // dp2px(15)=45 and dp2px(60)=180, four 2-character names give length 360. On a 1080px
        // screen with the channel button visible, the padding is (1080-360-180)/8 = 67px per side.
        if (ll_channel.getVisibility() == View.VISIBLE) {
            width = (screenWidth - length - Utils.dp2px(mContext, 30 * 2)) / Math.max(newsList.size() * 2, 1);
        } else {
            width = (screenWidth - length) / Math.max(newsList.size() * 2, 1);
        }
        if (mClumnTitleLength > screenWidth) {//  当宽度大于父亲的宽

            int textWidth = (mClumnTitleSubs.length() / 2);
        }
        // Long names can make the leftover width small or negative; padding is held at a minimum
        // of 8dp.
        if (width < Utils.dp2px(mContext, 8))
            width = Utils.dp2px(mContext, 8);

        // The anonymous adapter below needs an effectively final copy of width.
        int finalWidth1 = width;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                boolean isDefault = SharePreUtil.getBoolean(mContext, "is_font_defaut", true);
                if (!isDefault) {
                    Typeface fontStyle = Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf");
                    simplePagerTitleView.setTypeface(fontStyle);
                } else {
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                }
                // Title text size is 20 - 2 = 18, set through TextUtil.
                TextUtil.setTextSize(simplePagerTitleView, 20 - 2);

                String colorBg = SharePreUtil.getString(mContext, "background_color", "#FFFFFF");//背景
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                // An empty "WordColor" falls back to main_blue. Any other value must be a color
                // string that Color.parseColor accepts.
                String colorText2 = SharePreUtil.getString(mContext, "WordColor", "");//字体颜色变化
                if (colorText2 != null && !colorText2.isEmpty()) {

                    simplePagerTitleView.setSelectedColor(Color.parseColor(colorText2));
                } else {
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                }
                // The same padding on each side of every title spreads the tabs across the strip.
                simplePagerTitleView.setPadding((int) finalWidth1, 0, (int) finalWidth1, 0);//两侧的空隙

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped index in ViewPagerHelper's static selePos before
                        // switching the page.
                        ViewPagerHelper.selePos=index;
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Mode 2 with a fixed 20dp line width, 4dp height and 5dp corner radius. The start
                // edge accelerates and the end edge decelerates, so the line stretches while
                // moving.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(ScreenUtil.dip2px(context, 4));
                indicator.setLineWidth(ScreenUtil.dip2px(context, 20));
                indicator.setRoundRadius(ScreenUtil.dip2px(context, 5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                String colorBg = SharePreUtil.getString(mContext, "background_color", "#FFFFFF");//背景
                String colorText2 = SharePreUtil.getString(mContext, "WordColor", "");//字体颜色变化
                if (colorText2 != null && !colorText2.isEmpty()) {
                    indicator.setColors(Color.parseColor(colorText2));
                } else {
                    indicator.setColors(getResources().getColor(R.color.main_blue));
                }


                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        // Same first-tab check as in initIndicatorZomm: a type 0 list whose first name equals the
        // literal opens on page 1.
        if (type == 0) {
            if (newsList != null && newsList.size() > 0) {
                if (!TextUtils.isEmpty(newsList.get(0).getChannelName()) && newsList.get(0).getChannelName().equals("关注")) {
                    viewPager.setCurrentItem(1);
                    tablayout.onPageSelected(1);
                }
            }
        }
        // Passes selepos to the binding, so a "listenbook" channel can be treated specially; -1
        // means none was found.
        ViewPagerHelper.bind(selepos, mContext, tablayout, viewPager);
    }

    /**
     * 均分的indicator
     */
    private void initIndicatorAverage() {


        // Color-fading titles with a 50dp line and 15dp gaps. Here FragmentContainerHelper drives
        // the selection animation instead of ViewPagerHelper.bind.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));

                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(Utils.dip2px(50));
                indicator.setColors(getResources().getColor(R.color.main_blue));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);

        // 动态控制每个 item 的宽度比
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An empty ColorDrawable whose only job is to report a 15dp intrinsic width, so the
        // divider acts as a fixed gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });
        // The helper animates the strip to the selected position with an overshoot curve over
        // 300ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tablayout);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Feeds only onPageSelected to the helper, so the strip jumps on page changes and does not
        // follow finger scrolling.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }

        });
    }


    /**
     * 设置滑动选效果
     */
    private void initIndicatorLeft() {
        // Clip-colored titles with no line indicator, since getIndicator returns null.
        mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setSkimOver(true);//跳跃效果
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(newsList.get(index).getChannelName());
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.main_title_word_color));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.main_blue));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return clipPagerTitleView;
            }

            // Returning null leaves the strip without an indicator line; the clip color on the
            // titles shows the selection.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        // Stored in mCommonNavigator, unlike the other styles, which keep their navigator local.
        tablayout.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);
    }


    private ProgressDialog mUploadDialog;


    /**
     * Refreshes the unread dots and resizes the channel bars every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMsg();

        // With the default font, both bars are 40dp, or 100dp when TextUtil.isBigSize is set.
        if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
            ViewGroup.LayoutParams layoutParams = channel_total.getLayoutParams();
            if (TextUtil.isBigSize) {
                layoutParams.height = Utils.dip2px(100);
            } else {
                layoutParams.height = Utils.dip2px(40);
            }
            channel_total.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = ll_channel.getLayoutParams();

            if (TextUtil.isBigSize) {
                layoutParams2.height = Utils.dip2px(100);
            } else {
                layoutParams2.height = Utils.dip2px(40);
            }
            ll_channel.setLayoutParams(layoutParams2);
        } else {
            // With the custom font, channel_total grows to 50dp while ll_channel stays at 40dp;
            // isBigSize still sets both to 100dp. The first 50dp assignment is replaced by the
            // if/else right after it.
            ViewGroup.LayoutParams layoutParams = channel_total.getLayoutParams();
            layoutParams.height = Utils.dip2px(50);
            if (TextUtil.isBigSize) {
                layoutParams.height = Utils.dip2px(100);
            } else {
                layoutParams.height = Utils.dip2px(50);
            }
            channel_total.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = ll_channel.getLayoutParams();
            if (TextUtil.isBigSize) {
                layoutParams2.height = Utils.dip2px(100);
            } else {
                layoutParams2.height = Utils.dip2px(40);
            }
            ll_channel.setLayoutParams(layoutParams2);
        }

    }

    @Override
    public void initData() {


    }

    /**
     * Static, so every instance shares the last "category" value from the config. Until a config
     * response arrives it is "0", and the user-column path is taken for type 0.
     */
    private static String isChannelOpen = "0";//是否开启频道配置

    /**
     * Sends the user's saved channels to COLUMN_LIST and loads the returned list. Any failure
     * falls back to getChannels.
     */
    public void getChannelsFormColumList() {
        ChannelManage manage = ChannelManage.getManage(getSQLHelper());
        ArrayList<ChannelItem> params = (ArrayList<ChannelItem>) manage.getUserChannel();//栏目参数

        String channel = "";
        if (params != null) {
            // Joins the channels with commas and no trailing comma: a, b, c become "a,b,c". A null
            // list sends an empty string.
            for (int i = 0; i < params.size(); i++) {
                if (i < params.size() - 1)
                    channel += params.get(i).getChannel() + ",";
                else
                    channel += params.get(i).getChannel();
            }
        }
        // Sends the stored session id, or an empty string when none is stored.
        Utils.OkhttpGet().url(NetApi.COLUMN_LIST).addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("channel", channel).build().execute(new StringCallback() {

            // A failed request falls back to the plain channel list, so the pager is still filled.
            @Override
            public void onError(Call call, Exception e) {
                getChannels();
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("RecyclerView2", "---:" + response);
                try {
                    mChannalIDList.clear();

                    newsList.clear();

                    mClumnTitleSubs = "";
                    JSONArray result;
                    // The raw body is parsed here without the convertStandardJSONString step that
                    // getChannels uses.
                    result = new JSONArray(response);

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject temp = (JSONObject) result.get(i);
                        CategoryMore news = new CategoryMore();
                        news.setChannelName(temp.getString("channelName"));
                        news.setChannelID(temp.getString("channelID"));
                        mChannalIDList.add(temp.getString("channelID"));
                        news.setListUrl(temp.getString("listUrl"));
                        news.setExlink(temp.getBoolean("exlink"));
                        news.setCommunity(temp.getBoolean("community"));
                        news.setBaoliao(temp.getBoolean("baoliao"));
                        news.setWatch(temp.getBoolean("watch"));


                        // companyid is optional and is only set when present and not JSON null.
                        if (!temp.isNull("companyid")) {
                            news.setCompanyid(temp.getString("companyid"));
                        }

                        mClumnTitleSubs += temp.getString("channelName");

                        // Only channelType is optional on this path; "tv" is not read at all.
                        try {
                            news.setChannelType(temp.getString("channelType"));
                        } catch (Exception ex) {

                        }

                        newsList.add(news);
                    }

                    // Same rebuild step as getChannels, guarded there by isAdded.
                    initAdapterIndicator();

                } catch (JSONException e) {
                    // Unlike getChannels, a parse failure here retries with getChannels, which
                    // again clears and refills the lists.
                    e.printStackTrace();
                    initAdapterIndicator();
                    getChannels();
                }

            }
        });
    }


    /**
     * Created lazily by getSQLHelper and kept for this fragment's lifetime.
     */
    private SqliteHelper sqlHelper;

    /**
     * Creates the helper on first use and returns the same instance afterwards.
     */
    public SqliteHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SqliteHelper(mContext);
        }

        return sqlHelper;
    }

    private String siteflag;

    /**
     * Reads "category" and "siteflag" from the app config. Then it shows or hides the channel edit
     * buttons and starts the matching channel load. Every outcome, including errors, ends in
     * exactly one channel load.
     */
    public void getAppConfig() {

        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

                // With no config, the choice uses the static isChannelOpen as it stands: "0" by
                // default, or the value from an earlier response.
                if (isChannelOpen.equals("0") && type == 0) {
                    getChannelsFormColumList();
                } else {
                    getChannels();
                }

            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject data;
                    data = new JSONObject(response);

                    // isChannelOpen is assigned before siteflag is read. If "siteflag" is missing,
                    // the catch below sees the new category value, but the buttons are not
                    // toggled.
                    isChannelOpen = data.getString("category");
                    siteflag = data.getString("siteflag");


                    // The channel edit buttons are only shown when user-customised channels are
                    // enabled and type is 0.
                    if (isChannelOpen.equals("0") && type == 0) {
                        ll_channel.setVisibility(View.VISIBLE);
                        ll_channel2.setVisibility(View.VISIBLE);
                    } else {
                        ll_channel.setVisibility(View.GONE);
                        ll_channel2.setVisibility(View.GONE);
                    }


                    // The same condition picks the source: the user's saved columns, or the fixed
                    // or passed-in list.
                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    } else {
                        getChannels();
                    }
                } catch (Exception ex) {

                    // A malformed config reuses the current isChannelOpen value, so the fragment
                    // still gets a channel list.
                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    } else {
                        getChannels();
                    }

                }


            }
        });


    }

    /**
     * Jumps to a channel requested by a posted NewsBean. This happens only when frame and
     * secondcategory are both non-empty and the ID is among the loaded channels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsList) {
        if (newsList != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(newsList.getFrame())) {
                if (!TextUtils.isEmpty(newsList.getSecondcategory())) {
                    //判断栏目是否包含当前栏目
                    if (!ListUtil.isEmpty(mChannalIDList)) {
                        if (!TextUtils.isEmpty(newsList.getSecondcategory()) && newsList.getSecondcategory() != null) {
                            // mChannalIDList follows page order, so indexOf gives the page index.
                            // An unknown ID returns -1 and the current page stays.
                            int pos = mChannalIDList.indexOf(newsList.getSecondcategory());
                            if (pos >= 0) {
                                viewPager.setCurrentItem(pos, true);
                            }
                        }

                    }
                }

            }
        }


    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in init; without it the bus would keep this fragment as a
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Request code 0 ties the scanner launch in onClick to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * Handles clicks by view id. The two search ids, the two mine ids and the two channel ids each
     * share one target. The scan id asks for camera permission before starting the scanner.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case calberia.app.zsqd.R.id.btn_home_top_search:
            case calberia.app.zsqd.R.id.rl_search://找内容
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case calberia.app.zsqd.R.id.iv_home_top_new_mine:
            case calberia.app.zsqd.R.id.iv_home_top:
                Intent intent1 = new Intent(mContext, UserMainNewActivity.class);
                getContext().startActivity(intent1);
                break;
            case calberia.app.zsqd.R.id.iv_scan_gray://扫一扫
                // The scanner starts only from the permission callback, so it never opens before
                // the camera permission flow calls setOnCamera.
                PermissionManager.requestCameraPermission(getActivity(), new PermissionManager.OnCameraListener() {
                    @Override
                    public void setOnCamera() {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                });
                break;
            case calberia.app.zsqd.R.id.ll_channel://频道管理
            case calberia.app.zsqd.R.id.ll_channel2:
                startActivity(new Intent(mContext, ChannelActivity.class));
                break;
        }
        // Tracking runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens a scanned result in the web detail screen. The content is read from the "codedContent"
     * extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // An http-prefixed result opens as an external link. Any other text, or a missing
                // or empty result, shows the toast.
                if (content != null && content.startsWith("http")) {
                    NewsBean bean = new NewsBean();
                    bean.setContentUrl(content);
                    bean.setTitle("");
                    bean.setExlink(true);
                    Intent intent = new Intent(mContext, NewsDetailX5WebActivity.class);
                    intent.putExtra("newsBean", bean);
                    intent.putExtra("jump", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show("链接无法访问");
                }
            }
        }
    }

    /**
     * 解决fragment异常问题
     */
    @Override
    public void onDetach() {
        // After detach, clears the support Fragment's private mChildFragmentManager field by
        // reflection, so a later getChildFragmentManager call has to create a new manager.
        super.onDetach();
        Field childFragmentManager = null;
        try {
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field name is missing or access is refused, the failure is rethrown unchecked
            // and detach fails.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reloads the user's columns after a channel edit; other configurations ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ChannelEvent channelEvent) {

        if (channelEvent != null) {
            LogUtil.e(TAG, "自定义频道修改完成后回调广播了---------");
            // Only the user-column mode with type 0 depends on the saved channels, so only that
            // mode reloads.
            if (isChannelOpen.equals("0") && type == 0) {
                getChannelsFormColumList();
            }
        }

    }

    /**
     * Read from the "company" argument in init.
     */
    private boolean isCompany;

    /**
     * Reloads the user's columns after a login event whose getmMsg() equals "login_success". The
     * check first requires getMsg() to be non-empty, and only type 0 in user-column mode reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean channelEvent) {

        if (channelEvent != null) {
            if (!TextUtils.isEmpty(channelEvent.getMsg()))
                if (channelEvent.getmMsg().equals("login_success")) {
                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    }
                }
        }

    }
}
