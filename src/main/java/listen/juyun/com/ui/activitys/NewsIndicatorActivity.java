/*
 * Shows a set of swipeable channel pages under a scaling tab strip. init first asks for the app
 * config, and its "category" value together with the intent's type picks how the channel list is
 * fetched: a column-list request built from the user's stored channels, or a single or
 * type-specific channel URL. Both responses are parsed the same way into newsList, mChannalIDList
 * and mClumnTitleSubs, which are cleared first. initAdapterIndicator then rebuilds the pager
 * adapter and the navigator, and both read newsList live. EventBus messages and clicks move the
 * pager or open other screens.
 */
package listen.juyun.com.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.ChannelItem;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.db.ChannelManage;
import tide.juyun.com.db.SqliteHelper;
import tide.juyun.com.ui.activitys.ChannelActivity;
import listen.juyun.com.http.NetApi;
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
import tide.juyun.com.ui.fragment.CommunitySecondFrag;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.UserMainActivity;

public class NewsIndicatorActivity extends BaseActivity {

    private final static String TAG = "NewsFragmentIndicator";
    ImageView channel_add_im;
    RelativeLayout rl_back;
    RelativeLayout rl_home_top;

    ImageView iv_home_top;
    TextView tv_home_top_title;
    LinearLayout ll_top_new;
    RelativeLayout rl_back2;
    TextView tv_title_tab;
    LinearLayout ll_ml;
    MagicIndicator tablayout;
    TextView view_status;
    ViewPager viewPager;
    ImageView iv_userinfo;


    private LinearLayoutManager mCartLinearLayoutManager;
    private SqliteHelper sqlHelper;
    /**
     * Holds the channels the pager shows, so a list index is also a page index. It is cleared and
     * refilled by whichever channel response arrives. The adapter and the navigator adapters read
     * it on demand rather than keeping a copy.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    private ChannelsAdapter mAdapter;
    private boolean isCompany;

    LinearLayout ll_channel;

    /**
     * Static, so the last config value outlives this activity instance and is what the error paths
     * in getAppConfig branch on. It starts as "1", so the column-list route is not taken until a
     * config response returns "0".
     */
    private static String isChannelOpen = "1";//默认关闭
    /**
     * Read from the "type" intent extra. Values 0 to 3 choose the channel-list endpoint in
     * getChannels, and only 0 allows the column-list route.
     */
    private int type = 0;
    /**
     * Kept parallel to newsList, one ID per channel in the same order, so indexOf on an ID gives
     * the matching page index.
     */
    ArrayList<String> mChannalIDList = new ArrayList<String>();
    private int mClumnTitleLength;
    /**
     * All channel names joined with no separator, so its length is the total character count. For
     * example, names of 2 and 3 characters give length 5.
     */
    private String mClumnTitleSubs = "";
    /**
     * When non-empty it takes priority over type in getChannels. A value without "http" is treated
     * as a path under the home URL.
     */
    private String listUrl = " ";/**单个url跳转地址*/

    public int setLayoutId() {
        return R.layout.jushi_home_layout_indicator_act;
    }

    /**
     * The config request is started before type and listUrl are read below. This relies on its
     * callbacks running after init returns, when those fields are already set.
     */
    public void init() {
        getAppConfig();
        type = getIntent().getIntExtra("type", 0);
        listUrl = getIntent().getStringExtra("listUrl");
        isCompany = getIntent().getBooleanExtra("company", false);
        // Both values of type hide the same two views. The title row or tab strip is shown later
        // by initAdapterIndicator, once the channel count is known.
        if (type == 0) {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        } else {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * 按单个链接或类别加载栏目列表
     */
    private void getChannels() {
        String newsListUrl;
        // For example, a listUrl such as "news/list" gets NetApi.getHomeURL() prefixed. Any value
        // containing "http", including one starting with "https", is used unchanged.
        if (!TextUtils.isEmpty(listUrl)) {/**有单个链接直接加载*/
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            newsListUrl = listUrl;
        } else {/**否则按catogery类别 加载*/
            // A type outside 0 to 3 and no listUrl leaves the URL empty, and the request is still
            // sent.
            newsListUrl = "";
            if (type == 0) {
                newsListUrl = NetApi.HomeChannelList.url;
            }
            if (type == 1) {
                newsListUrl = NetApi.AuditionChannellList.url;
            }
            if (type == 2) {
                newsListUrl = NetApi.CommunityChannelList.url;
            }
            if (type == 3) {
                newsListUrl = NetApi.LifeChannelList.url;
            }
        }
        Utils.OkhttpGet().url(newsListUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure only a toast is shown. newsList keeps its previous contents and the
                // pager is not rebuilt.
                Utils.showToast(mContext, "网络错误，获取栏目失败");
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    // The three collections are reset before parsing so channels from an earlier
                    // response are not mixed in. If parsing throws partway, they keep only the
                    // items read so far and initAdapterIndicator is skipped.
                    mChannalIDList.clear();
                    newsList.clear();
                    mClumnTitleSubs = "";
                    JSONArray array = new JSONArray(response);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = (JSONObject) array.get(j);
                        CategoryMore more = new CategoryMore();
                        // getString and getBoolean throw JSONException when a key is missing or
                        // has the wrong type, which stops the loop and leaves the pager as it was.
                        more.setChannelName(obj.getString("channelName"));
                        more.setChannelID(obj.getString("channelID"));
                        mChannalIDList.add(obj.getString("channelID"));
                        more.setListUrl(obj.getString("listUrl"));
                        more.setExlink(obj.getBoolean("exlink"));
                        more.setCommunity(obj.getBoolean("community"));
                        more.setBaoliao(obj.getBoolean("baoliao"));
                        mClumnTitleSubs += obj.getString("channelName");
                        newsList.add(more);
                    }
                    initAdapterIndicator();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 导航适配器初始化
     */
    private void initAdapterIndicator() {
        // Runs after every successful channel parse. It switches the header between a single-title
        // mode and a tab-strip mode, then replaces the adapter and the navigator.
        if (newsList == null) return;
        // With 0 or 1 channels the plain title and back button are shown instead of the tab strip.
        // With 0 channels the title text is left as it was and the pager gets an adapter with no
        // pages.
        if (newsList!=null && newsList.size() <= 1) {/**新闻里面默认有一个，非显示左右滑动的*/
            tv_title_tab.setVisibility(View.VISIBLE);
            if(newsList.size()==1){
                tv_title_tab.setText(newsList.get(0).getChannelName());
            }
            rl_back2.setVisibility(View.VISIBLE);
            ll_ml.setVisibility(View.GONE);
        } else {
            rl_back2.setVisibility(View.GONE);
            tv_title_tab.setVisibility(View.GONE);
            ll_ml.setVisibility(View.VISIBLE);
        }
        // A new adapter is built each time, so the ViewPager drops the old pages and creates
        // fragments for the new list.
        mAdapter = new ChannelsAdapter(getSupportFragmentManager());
        mAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mAdapter);
        tablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        initIndicatorZomm();
    }


    /**
     * 下面是各种风格的indicator  指示器
     */
    private void initIndicatorInCenter() {
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (newsList == null) {
                    return 0;
                } else {
                    return newsList.size();
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {/**让他根据点击选择栏目*/
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(Utils.dip2px(15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.jushi_simple_splitter));
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * 渐变缩放导航
     */
    private void initIndicatorZomm() {
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        int screenlength = Utils.getScreenWidth(mContext);
        // An estimate of tab-strip width, used here only in the log line below. For example, 4
        // channels whose names total 8 characters give 4 × dip2px(20) + 20 × 2 × 8 = 4 ×
        // dip2px(20) + 320.
        mClumnTitleLength = Utils.dip2px(20) * newsList.size() + 20 * 2 * mClumnTitleSubs.length();/**计入栏目的长度*/
        LogUtil.e(TAG, "screenlength==" + screenlength + "mClumnTitleLength==" + 20 * 2 * mClumnTitleSubs.length() + "---" + Utils.dip2px(20) * newsList.size());
        // With fewer than 5 channels, adjust mode spreads the titles across the strip width. With
        // 5 or more, the strip keeps natural widths and scrolls smoothly.
        if (newsList == null || newsList.size() < 5) commonNavigator.setAdjustMode(true);/**文字撑开数目少的*/
        commonNavigator.setSmoothScroll(true);/**平滑*/
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (newsList == null) {
                    return 0;
                } else {
                    return newsList.size();
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setTextSize(20f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                /**设置每一个title的权重 为了初始设置的*/
                //分级宽度之比 设置为1：1：1
                if (index == 0) {
                    return 1.0f;
                } else {
                    return 1.0f;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(Utils.dip2px(60));//设置宽
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * 页面平均导航栏
     */
    private void initIndicatorAverage() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(Utils.dip2px(50));
                indicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable created with no color, given a 15dp intrinsic width, so it only adds
        // 15dp gaps between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });

        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tablayout);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * Builds a tab strip of ClipPagerTitleView titles that change color by clipping as the pager
     * scrolls. The adapter supplies no indicator, and the strip is bound to the ViewPager.
     */
    private void initIndicatorLeft() {
        mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(newsList.get(index).getChannelName());
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.jushi_main_title_word_color));
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.jushi_main_blue));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        tablayout.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * 获取动态栏目，根据栏目配置情况，默认现实section下channel列表
     */
    public void getChannelsFormColumList() {
        ArrayList<ChannelItem> modelList;
        // The user channels come from the database through the lazily created SqliteHelper.
        modelList = (ArrayList<ChannelItem>) ChannelManage.getManage(getSQLHelper()).getUserChannel();
        String daList = "";
        if (modelList != null) {
            for (int i = 0; i < modelList.size(); i++) {
                // Puts commas only between entries, so channels a, b and c become "a,b,c". A null
                // or empty list sends an empty channel parameter.
                if (i >= modelList.size() - 1) {
                    daList += modelList.get(i).getChannel();
                } else {
                    daList += modelList.get(i).getChannel() + ",";
                }
            }
        }
        Utils.OkhttpGet()
                .url(NetApi.COLUMN_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "53")
                .addParams("channel", daList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed column-list request falls back to getChannels, which then uses
                        // listUrl or type. A parse failure in onResponse has no such fallback.
                        getChannels();
                    }

                    @Override
                    public void onResponse(String s, int j) {
                        try {
                            mChannalIDList.clear();
                            newsList.clear();
                            mClumnTitleSubs = "";
                            JSONArray array = new JSONArray(s);
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject obj = (JSONObject) array.get(k);
                                CategoryMore more = new CategoryMore();
                                more.setChannelName(obj.getString("channelName"));
                                more.setChannelID(obj.getString("channelID"));
                                mChannalIDList.add(obj.getString("channelID"));
                                more.setListUrl(obj.getString("listUrl"));
                                more.setExlink(obj.getBoolean("exlink"));
                                more.setCommunity(obj.getBoolean("community"));
                                more.setBaoliao(obj.getBoolean("baoliao"));
                                mClumnTitleSubs += obj.getString("channelName");
                                newsList.add(more);
                            }
                            initAdapterIndicator();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created on first use and reused afterwards.
     */
    public SqliteHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SqliteHelper(mContext);
        }
        return sqlHelper;
    }

    /**
     * Decides which channel loader runs. Every path (network error, a good response, or any
     * exception while handling the response) ends in exactly one of getChannelsFormColumList or
     * getChannels.
     */
    public void getAppConfig() {
        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network error isChannelOpen keeps its previous value. That is "1" unless an
                // earlier config response in this process set it, so normally getChannels runs.
                if (isChannelOpen.equals("0") && type == 0) {
                    getChannelsFormColumList();
                } else {
                    getChannels();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // A missing "category" key throws before isChannelOpen is changed, so the
                    // catch block below routes on the old value.
                    isChannelOpen = obj.getString("category");//返回0默认为开启，1为关闭
                    // The channel-management row is shown only in the same case that uses the
                    // column-list route.
                    if (isChannelOpen.equals("0") && type == 0) {
                        ll_channel.setVisibility(View.VISIBLE);
                    } else {
                        ll_channel.setVisibility(View.GONE);
                    }
                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    } else {
                        getChannels();
                    }
                } catch (Exception e) {
                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    } else {
                        getChannels();
                    }
                }
            }
        });
    }

    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            System.out.println("----=============");
            CategoryMore more = null;
            if (newsList == null) {
                more = null;
            } else {
                more = newsList.get(position);
            }
            if (more == null) {
                System.out.println("这里返回为空");
                return fragment;
            }
            boolean exLink = more.isExlink();
            boolean custom = more.isCommunity();
            if (exLink) {
                return RecyclerViewMoreHeadFrag.getInstance(more);
            } else {
                if (custom) {
                    return CommunitySecondFrag.getInstance(more);
                } else return RecyclerViewMoreHeadFrag.getInstance(more);/**正常列表*/
            }
        }

        @Override
        public int getCount() {
            // Returns 0 both for a null list and for an empty one, so the pager shows no pages
            // until a channel response has been parsed.
            if (newsList == null || (newsList.size() == 0)) {
                return 0;
            }
            return newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (newsList == null) {
                return "";
            } else {
                // Concatenating with "" turns a null channel name into the text "null" instead of
                // returning null.
                return "" + newsList.get(position).getChannelName();
            }
        }
    }

    /**
     * 点击后栏目定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean bean) {/**点击的广播列表跳转*/
        if (bean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(bean.getFrame()) && !TextUtils.isEmpty(bean.getSecondcategory())) {/**刷新list*/
                // indexOf returns the first match, so a repeated ID selects the earlier page. An
                // unknown ID gives -1 and the event is ignored.
                int i = mChannalIDList.indexOf(bean.getSecondcategory());
                if (i >= 0) viewPager.setCurrentItem(i, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id, one of the six views the binder joins to it.
     * Two ids open SearchActivity, one opens ChannelActivity, one opens UserMainActivity, and two
     * finish this activity.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == calberia.app.zsqd.R.id.btn_home_top_search
                || id == calberia.app.zsqd.R.id.rl_search) {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        } else if (id == calberia.app.zsqd.R.id.ll_channel) {//打开频道信息管理
            startActivity(new Intent(mContext, ChannelActivity.class));
        } else if (id == calberia.app.zsqd.R.id.iv_userinfo) {
            startActivity(new Intent(mContext, UserMainActivity.class));
        } else if (id == calberia.app.zsqd.R.id.rl_back
                || id == calberia.app.zsqd.R.id.rl_back2) {
            finish();
        }
        // The click is tracked for every view, including ids that match none of the branches
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
