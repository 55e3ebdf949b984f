/*
 * Fetches a server list of channels and shows each one as a swipeable page under a tab strip. init
 * reads the arguments, sizes the status-bar spacer, registers with EventBus and starts
 * getChannels. The asynchronous response fills newsList and mChannalIDList in step, then
 * initAdapterIndicator attaches ChannelsAdapter to the ViewPager and builds the tab navigator over
 * the same newsList. ChannelsAdapter picks a child fragment type from each channel's flags.
 * NewsBean events posted on EventBus jump to the page whose channel ID matches; the registration
 * made in init is released in onDestroy.
 */
package listen.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.indicator.ClipPagerTitleView;
import listen.juyun.com.indicator.ColorTransitionPagerTitleView;
import listen.juyun.com.indicator.CommonNavigator;
import listen.juyun.com.indicator.CommonNavigatorAdapter;
import listen.juyun.com.indicator.FragmentContainerHelper;
import listen.juyun.com.indicator.IPagerIndicator;
import listen.juyun.com.indicator.IPagerTitleView;
import listen.juyun.com.indicator.LinePagerIndicator;
import listen.juyun.com.indicator.MagicIndicator;
import listen.juyun.com.indicator.ScaleTransitionPagerTitleView;
import listen.juyun.com.indicator.SimplePagerTitleView;
import listen.juyun.com.indicator.ViewPagerHelper;
import listen.juyun.com.ui.activitys.SearchActivity;
import listen.juyun.com.utils.LogUtil;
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

public class NewsFragmentIndicatorOther extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NewsFragmentIndicatorOther";

    MagicIndicator tablayout;
    ViewPager viewPager;
    private ChannelsAdapter mAdapter;

    private int type = 0;
    /**
     * Filled by the channel response and read by ChannelsAdapter and every navigator adapter, so
     * pages and tabs always index the same list.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private ProgressDialog mUploadDialog;

    /**
     * Parallel to newsList: entry i is the channelID of newsList entry i, because both are
     * appended in the same loop; onShowMessageEvent relies on this to turn a channel ID into a
     * page index.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();
    /**
     * Replaced in init by the "listUrl" argument, which is null when that argument is missing;
     * getChannels may rewrite it to an absolute URL.
     */
    private String listUrl = " ";
    private boolean isCompany;
    private LinearLayoutManager mCartLinearLayoutManager;
    private RelativeLayout rl_search;
    private ImageView btn_home_top_search;
    TextView view_status;
    ImageView iv_home_top;
    TextView tv_home_top_title;
    RelativeLayout rl_home_top;
    LinearLayout ll_top_new;
    TextView tv_title_tab;
    RelativeLayout rl_channel_add;
    LinearLayout ll_ml;
    ImageView iv_back;


    /**
     * Packs the three values into the arguments Bundle under the keys "type", "listUrl" and
     * "company", which init reads back, so the values survive the fragment being recreated by the
     * system.
     */
    public static Fragment getInstance(int type, String listUrl, boolean isCompany) {
        Fragment fragment = new NewsFragmentIndicatorOther();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout_indicator_other;
    }

    @Override
    public void init() {

        // rootView and mContext come from BaseFragment and must already be set when init runs,
        // because every lookup and the status-bar measurement depend on them.
        view_status = (TextView) rootView.findViewById(R.id.view_status);
        tablayout = (MagicIndicator) rootView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tv_home_top_title = (TextView) rootView.findViewById(R.id.tv_home_top_title);
        iv_home_top = (ImageView) rootView.findViewById(R.id.iv_home_top);
        rl_home_top = (RelativeLayout) rootView.findViewById(R.id.rl_home_top);
        ll_top_new = (LinearLayout) rootView.findViewById(R.id.ll_top_new);
        tv_title_tab = (TextView) rootView.findViewById(R.id.tv_title_tab);
        ll_ml = (LinearLayout) rootView.findViewById(R.id.ll_ml);
        rl_channel_add = (RelativeLayout) rootView.findViewById(R.id.rl_channel_add);
        rl_search = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        btn_home_top_search = (ImageView) rootView.findViewById(R.id.btn_home_top_search);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        rl_search.setOnClickListener(this);
        btn_home_top_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Makes the spacer exactly as tall as the status bar so the content below starts beneath
        // it; the spacer is only shown on API 17 and above.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT>=17){
            view_status.setVisibility(View.VISIBLE);
        }else {
            view_status.setVisibility(View.GONE);
        }
        // getArguments() is assumed non-null, so the fragment must be built through getInstance or
        // given the same keys.
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        isCompany = getArguments().getBoolean("company");
        // Any type other than 0 hides the top header and the new-style top bar, leaving only the
        // tab area.
        if (type != 0) {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);

        }
        // Registered before the request starts, so a NewsBean event can arrive before channels
        // load; onShowMessageEvent then finds no ID and does nothing.
        EventBus.getDefault().register(this);
        getChannels();
    }


    /**
     * Used by initIndicatorZomm: mClumnTitleSubs concatenates every channel name, and its
     * character count estimates the width the titles need.
     */
    private int mClumnTitleLength;
    private String mClumnTitleSubs = "";

    private void getChannels() {

        // Stays empty if listUrl is empty and type is not 0 to 3, so the request is built with an
        // empty URL.
        String listurl = "";
        if (!TextUtils.isEmpty(listUrl)) {
            // A relative path such as "/channels" becomes NetApi.getHomeURL() + "/channels"; the
            // result is written back to listUrl, so a later call finds "http" and does not prefix
            // it again.
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            listurl = listUrl;
        } else {
            if (type == 0) {
                listurl = NetApi.HomeChannelList.url;
            }
            if (type == 1) {
                listurl = NetApi.AuditionChannellList.url;
            }
            if (type == 2) {
                listurl = NetApi.CommunityChannelList.url;
            }
            if (type == 3) {
                listurl = NetApi.LifeChannelList.url;
            }
        }

        // Sends the stored token and area code as parameters, both defaulting to empty strings
        // when nothing has been saved in preferences.
        Utils.OkhttpGet()
                .url(listurl)

                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))


                .build()
                .execute(new StringCallback() {
                    // On network failure only a toast is shown; no adapter is installed and the
                    // pager stays empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络错误，获取栏目失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Both lists are cleared first so a repeated response does not append
                            // a second copy of every channel.
                            mChannalIDList.clear();
                            newsList.clear();
                            //通过JSONObject直接获取数据
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    // Every key read here is required: getString and getBoolean
                                    // throw JSONException when a key is absent or has the wrong
                                    // type, which skips only that entry; both lists are appended
                                    // last so they stay parallel.
                                    JSONObject jsonObject = (JSONObject) array.get(i);
                                    CategoryMore more = new CategoryMore();
                                    more.setChannelName(jsonObject.getString("channelName"));
                                    more.setChannelID(jsonObject.getString("channelID"));
                                    more.setListUrl(jsonObject.getString("listUrl"));
                                    more.setExlink(jsonObject.getBoolean("exlink"));
                                    more.setCommunity(jsonObject.getBoolean("community"));
                                    more.setBaoliao(jsonObject.getBoolean("baoliao"));

                                    // Feeds the width estimate in initIndicatorZomm and the
                                    // per-tab weights in getTitleWeight.
                                    mClumnTitleSubs += jsonObject.getString("channelName");
                                    mChannalIDList.add(jsonObject.getString("channelID"));
                                    newsList.add(more);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs only after the whole array has parsed, so the adapter and
                            // navigator never see a half-filled list.
                            initAdapterIndicator();

                        } catch (JSONException e) {
                            // A response that is not a JSON array is only printed and the pager
                            // stays empty.
                            e.printStackTrace();
                        }
                    }

                });


    }


    private CommonNavigator mCommonNavigator;

    /**
     * Chooses the header layout by channel count, then builds the pager and the tab strip. With
     * two or more channels the tab strip container ll_ml is shown; with zero or one it is hidden
     * and tv_title_tab shows the single channel's name instead.
     */
    private void initAdapterIndicator() {
        if (newsList == null) {
            return;
        }

        if (newsList == null || newsList.size() > 1) {
            rl_channel_add.setVisibility(View.GONE);
            tv_title_tab.setVisibility(View.GONE);
            ll_ml.setVisibility(View.VISIBLE);

        } else {
            rl_channel_add.setVisibility(View.VISIBLE);
            tv_title_tab.setVisibility(View.VISIBLE);
            if (newsList.size() == 1) {
                tv_title_tab.setText(newsList.get(0).getChannelName());
            }
            ll_ml.setVisibility(View.GONE);
        }
        // Any exception while building the adapter or navigator is swallowed, leaving the pager
        // without pages.
        try {
            // Uses the child fragment manager so the channel pages belong to this fragment rather
            // than to the host activity.
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);

            //指示器
            tablayout.setBackgroundColor(Color.parseColor("#ffffff"));

            // initIndicatorZomm is the only navigator style built here; the other init methods
            // below build alternative styles over the same newsList and viewPager.
            initIndicatorZomm();

        } catch (Exception e) {
        }
    }

    //中间
    private void initIndicatorInCenter() {
        // Builds a navigator with colour-fading titles, a line indicator in the main blue, and a
        // splitter drawable between titles inset 15dp from top and bottom.
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(newsList.get(index).getChannelName());
                titleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                titleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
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
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }
        });
        // ViewPagerHelper.bind below then forwards the pager's scroll and selection callbacks to
        // the indicator so both stay in step.
        tablayout.setNavigator(commonNavigator);
        //指示器分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(Utils.dip2px(15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.jushi_simple_splitter));
        //Fragment与指示器联动
        ViewPagerHelper.bind(tablayout, viewPager);

    }


    //缩放+center
    private void initIndicatorZomm() {
        // Scaling title style: titles grow when selected, the indicator is drawn on top, and tabs
        // either share the screen width or scroll.
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        // Estimated width is chars × sp2px(16) + channels × dip2px(30). For example, 3 channels
        // with 8 characters in total, where sp2px(16) gives 48 and dip2px(30) gives 90, need 8×48
        // + 3×90 = 654 px; on a 1080 px screen that fits, so adjust mode spreads the tabs across
        // the width instead of scrolling.
        int screenlength = Utils.getScreenWidth(mContext);
        mClumnTitleLength = mClumnTitleSubs.length() * Utils.sp2px(mContext, 16) + newsList.size() * Utils.dip2px(30);
        LogUtil.e(TAG, "screenlength==" + screenlength + "mClumnTitleLength==" + (mClumnTitleSubs.length() * Utils.sp2px(mContext, 16)) + "---" + (newsList.size() * Utils.dip2px(30)));

        if (mClumnTitleLength <= screenlength) {
            commonNavigator.setAdjustMode(true);
        }
        // setScrollPivotX(0.8f) sets where, as a fraction of the width, the selected tab is
        // scrolled to when the strip scrolls.
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(newsList.get(index).getChannelName());
                titleView.setTextSize(20);
                titleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                titleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));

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
                // The indicator line is a fixed 40dp in mode 1 and drawn in white.
                indicator.setLineWidth(Utils.dip2px(40));
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.jushi_white));
                return indicator;
            }

            // Weight is the share of total name characters: a 2-character name among 8 characters
            // gets 2/8 = 0.25, so in adjust mode longer names get wider tabs. An out-of-range
            // index or an empty name or total falls back to 1.0 to avoid an index error or
            // division by zero.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index >= newsList.size() || TextUtils.isEmpty(newsList.get(index).getChannelName()) || TextUtils.isEmpty(mClumnTitleSubs))
                    return 1.0f;
                LogUtil.e(Tag, "weight==" + (newsList.get(index).getChannelName().length() / (float) mClumnTitleSubs.length()));
                return newsList.get(index).getChannelName().length() / (float) mClumnTitleSubs.length();
            }
        });
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);

    }


    //平均+center
    private void initIndicatorAverage() {
        // Evenly spaced titles with 15dp transparent gaps between them, given by a ColorDrawable
        // whose only size is its intrinsic width. Unlike the other styles this one is not bound
        // with ViewPagerHelper.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                titleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                titleView.setText(newsList.get(index).getChannelName());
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
                // A 50dp line in mode 2, coloured main blue.
                indicator.setMode(2);
                indicator.setLineWidth(Utils.dip2px(50));
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable draws nothing visible; overriding getIntrinsicWidth is what makes it
        // act as a 15dp spacer.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });
        // The helper animates the indicator itself, with an overshoot interpolator of tension 2.0
        // over 300 ms, so only page selections are forwarded to it and not scroll offsets.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tablayout);
        // 设置切换动画插值器
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        // 设置切换动画执行时长
        fragmentContainerHelper.setDuration(300);
        //Fragment与指示器联动
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                fragmentContainerHelper.handlePageSelected(index);
            }
        });

    }


    //左侧
    private void initIndicatorLeft() {
        // Kept in the mCommonNavigator field, unlike the other styles, which use a local
        // navigator.
        mCommonNavigator = new CommonNavigator(mContext);
        // Titles use ClipPagerTitleView, where setClipColor gives the selected colour instead of a
        // separate normal/selected pair.
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(newsList.get(index).getChannelName());
                titleView.setTextColor(getResources().getColor(R.color.jushi_main_title_word_color));
                // 选中颜色
                titleView.setClipColor(getResources().getColor(R.color.jushi_main_blue));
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
                // Returning null means this style draws no indicator line; only the title colours
                // mark the selection.
                return null;
            }
        });
        tablayout.setNavigator(mCommonNavigator);

        ViewPagerHelper.bind(tablayout, viewPager);
    }


    /**
     * Runs on the main thread, so changing the ViewPager here is allowed. An event is acted on
     * only when both frame and secondcategory are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean event) {
        if (event != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");

            if (!TextUtils.isEmpty(event.getFrame()) && !TextUtils.isEmpty(event.getSecondcategory())) {

                // indexOf gives -1 when no loaded channel has that ID, for example before the
                // channel response arrives, and the jump is then skipped.
                int index = mChannalIDList.indexOf(event.getSecondcategory());
                if (index >= 0) {
                    viewPager.setCurrentItem(index, true);

                }
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in init, so no events are delivered to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Both the search icon and the search bar open SearchActivity; the back icon finishes the
     * hosting activity. Every click, matched or not, is reported to the analytics tracker after
     * the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_top_search:
            case R.id.rl_search:
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * After detaching, sets the support Fragment's private mChildFragmentManager field to null
     * through reflection, so a later attach starts without the old child manager. If the field is
     * missing or cannot be written, a RuntimeException is thrown.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // 通过反射清空 mChildFragmentManager
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds one child fragment per newsList entry; being a state adapter, it may destroy pages
     * that are off screen and keep only their saved state.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            System.out.println("----=============");
            // Returns null when newsList is null; a null entry in the list gives the same result.
            CategoryMore categorieslaterEntry = newsList == null ? null : newsList.get(position);
            if (categorieslaterEntry == null) {
                System.out.println("这里返回为空");
                return null;
            } else {
                // Community channels get CommunitySecondFrag; exlink channels and all others get
                // RecyclerViewMoreHeadFrag. exlink is checked first, so a channel with both flags
                // set uses RecyclerViewMoreHeadFrag.
                boolean exlink = categorieslaterEntry.isExlink();
                boolean community = categorieslaterEntry.isCommunity();
                if (exlink) {
                    return RecyclerViewMoreHeadFrag.getInstance(categorieslaterEntry);
                } else if (community) {
                    return CommunitySecondFrag.getInstance(categorieslaterEntry);
                } else {
                    return RecyclerViewMoreHeadFrag.getInstance(categorieslaterEntry);
                }
            }
        }

        /**
         * Gives 0 for a null or empty list, otherwise the channel count, matching the navigator
         * adapters' counts.
         */
        @Override
        public int getCount() {
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        /**
         * Concatenating with "" turns a null channel name into the text "null" instead of
         * returning null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }
}
