/*
 * Builds a swipeable channel page: it fetches a list of channels from the server, turns each into
 * a child fragment in a ViewPager, and shows their names in a MagicIndicator tab strip above it.
 * init reads the arguments and calls getAppConfig, whose "category" answer decides whether
 * channels come from the user's saved column list (getChannelsFormColumList, home mode only) or
 * from a fixed channel URL (getChannels). Both loaders refill newsList, mChannalIDList and
 * mClumnTitleSubs together and then call initAdapterIndicator, which rebuilds the pager adapter
 * and the tab strip from that shared state. EventBus events, registered in init and dropped in
 * onDestroy, jump to a channel or reload the list after a login or a channel edit.
 */
package listen.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import listen.juyun.com.bean.ChannelItem;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.event.ChannelEvent;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.db.ChannelManage;
import listen.juyun.com.db.SqliteHelper;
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
import listen.juyun.com.ui.activitys.ChannelActivity;
import listen.juyun.com.ui.activitys.SearchActivity;
import listen.juyun.com.utils.ListUtil;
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

public class NewsFragmentIndicator extends BaseFragment implements View.OnClickListener{
    /**
     * One CategoryMore per server channel, in server order; the pager adapter and every navigator
     * adapter index into it, so a page position, a tab index and a list index always name the same
     * channel.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private static final String TAG = "NewsFragmentIndicator";
    TextView view_status;
    MagicIndicator tablayout;
    ViewPager viewPager;

    TextView tv_home_top_title;
    RelativeLayout rl_home_top;
    LinearLayout ll_top_new;

    private ChannelsAdapter mAdapter;
    private long mAdapterGeneration;
    private LinearLayoutManager mCartLinearLayoutManager;
    private ProgressDialog mUploadDialog;
    /**
     * The three values go into the argument bundle under "type", "listUrl" and "company", and init
     * reads them back under the same keys, so the keys must stay in step.
     */
    public static Fragment getInstance(int type,String listUrl ,boolean company) {
        NewsFragmentIndicator sf = new NewsFragmentIndicator();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("listUrl", listUrl);
        b.putBoolean("company", company);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public void init() {

        // Views are looked up here, so every field below is null until the base class has inflated
        // rootView and called init.
        view_status = (TextView) rootView.findViewById(R.id.view_status);
        tablayout = (MagicIndicator) rootView.findViewById(R.id.tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        tv_home_top_title = rootView.findViewById(R.id.tv_home_top_title);
        rl_home_top = rootView.findViewById(R.id.rl_home_top);
        ll_top_new = rootView.findViewById(R.id.ll_top_new);

        tv_title_tab = rootView.findViewById(R.id.tv_title_tab);
        ll_ml = rootView.findViewById(R.id.ll_ml);
        channel_add_im = rootView.findViewById(R.id.channel_add_im);

        ll_channel = rootView.findViewById(R.id.ll_channel);
        rl_channel_add = rootView.findViewById(R.id.rl_channel_add);

        ll_channel2 = rootView.findViewById(R.id.ll_channel2);
        rl_search = rootView.findViewById(R.id.rl_search);
        btn_home_top_search = rootView.findViewById(R.id.btn_home_top_search);

        ll_channel.setOnClickListener(this);
        ll_channel2.setOnClickListener(this);
        rootView.findViewById(R.id.iv_home_top).setOnClickListener(this);
        rootView.findViewById(R.id.iv_home_top_new_mine).setOnClickListener(this);
        rl_search.setOnClickListener(this);
        btn_home_top_search.setOnClickListener(this);

        // Sizes the spacer view to the status bar height so the content below starts under the
        // status bar.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }

        // getAppConfig is started before type is read from the arguments; its type checks only run
        // later, inside its network callbacks.
        getAppConfig();
        this.type = getArguments().getInt("type");
        this.listUrl = getArguments().getString("listUrl");
        this.isCompany = getArguments().getBoolean("company");


        // Only type 0 shows the home top bar; ll_top_new is hidden in both branches.
        if (type == 0) {
            rl_home_top.setVisibility(View.VISIBLE);
            ll_top_new.setVisibility(View.GONE);
        } else {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }

        // Paired with unregister in onDestroy; the three onShowMessageEvent overloads only receive
        // events between these two calls.
        EventBus.getDefault().register(this);

    }
    /**
     * Read from the "company" argument and not used elsewhere in the shown code.
     */
    private boolean isCompany;
    private int type=0;
    /**
     * Chooses the channel list URL and loads it into newsList. A non-empty listUrl wins; one
     * without "http" gets NetApi.getHomeURL() put in front, and the joined value is stored back
     * into listUrl. Otherwise type picks the URL: 0 home, 1 audition, 2 community, 3 life, and any
     * other type leaves the URL empty.
     */
    private void getChannels() {
        String url = "";
        if (!TextUtils.isEmpty(listUrl)) {
            if (!this.listUrl.contains("http"))

                this.listUrl = NetApi.getHomeURL() + this.listUrl;
            url = this.listUrl;
        } else {
            if (type == 0) {
                url = NetApi.HomeChannelList.url;
            } else {
                url = "";
            }
            if (type == 1) {
                url = NetApi.AuditionChannellList.url;
            }
            if (type == 2) {
                url = NetApi.CommunityChannelList.url;
            }
            if (type == 3) {
                url = NetApi.LifeChannelList.url;
            }
        }
        // The stored token and area code go out as userId and areaCode; both are sent as empty
        // strings when nothing is stored.
        Utils.OkhttpGet()
                .url(url)
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a toast is shown; newsList and the pager keep
                        // whatever they held before.
                        Utils.showToast(mContext, "网络错误，获取栏目失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // All three channel collections are reset together so their indexes
                            // stay aligned with the new response.
                            mChannalIDList.clear();

                            newsList.clear();
                            mClumnTitleSubs = "";
                            // The response must be a bare JSON array; each object needs
                            // channelName, channelID, listUrl and the three booleans, or
                            // getString/getBoolean throws JSONException. The lists keep only the
                            // channels parsed before the failure, and initAdapterIndicator rebuilds
                            // the pager from them.
                            JSONArray categorys = new JSONArray(response);
                            for (int i = 0; i < categorys.length(); i++) {
                                JSONObject jsonObject = (JSONObject) categorys.get(i);
                                CategoryMore category = new CategoryMore();

                                category.setChannelName(jsonObject.getString("channelName"));
                                category.setChannelID(jsonObject.getString("channelID"));
                                mChannalIDList.add(jsonObject.getString("channelID"));
                                category.setListUrl(jsonObject.getString("listUrl"));
                                category.setExlink(jsonObject.getBoolean("exlink"));
                                category.setCommunity(jsonObject.getBoolean("community"));
                                category.setBaoliao(jsonObject.getBoolean("baoliao"));
                                // Names are joined with no separator; only the total character
                                // count is used later, when initIndicatorZomm estimates tab width.
                                mClumnTitleSubs = mClumnTitleSubs+jsonObject.getString("channelName");
                                newsList.add(category);
                            }

                            initAdapterIndicator();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            initAdapterIndicator();
                        }
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout_indicator;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Rebuilds the pager and tab strip from newsList. With zero or one channel the tab strip
     * container ll_ml is hidden and a single title plus the add button are shown; with one channel
     * the title is that channel's name, and with zero it keeps its earlier text. With two or more
     * the tab strip is shown instead.
     */
    private void initAdapterIndicator() {

        if (newsList == null) return;

        if (newsList != null && newsList.size() <= 1) {
            rl_channel_add.setVisibility(View.VISIBLE);
            tv_title_tab.setVisibility(View.VISIBLE);
            if(newsList.size()==1){
                tv_title_tab.setText(newsList.get(0).getChannelName());
            }
            ll_ml.setVisibility(View.GONE);
        } else {
            rl_channel_add.setVisibility(View.GONE);
            tv_title_tab.setVisibility(View.GONE);
            ll_ml.setVisibility(View.VISIBLE);
        }

        // getChildFragmentManager and getResources need the fragment to be attached, so the
        // adapter and the tab strip are only rebuilt while isAdded() is true.
        if (isAdded()){
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);//viewpagere 与adapter关联
            mAdapter.notifyDataSetChanged();

            tablayout.setBackgroundColor(Color.parseColor("#ffffff"));
            initIndicatorZomm();
        }
    }

    /**
     * Alternate tab style: color-changing titles, a blue line indicator and a splitter drawable
     * between titles.
     */
    private void initIndicatorInCenter() {
        this.tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this.mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.jushi_main_blue));
                return linePagerIndicator;
            }
        });
        this.tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers appear only between titles, not at
        // the ends.
        titleContainer.setShowDividers(2);
        titleContainer.setDividerPadding(Utils.dip2px(15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.jushi_simple_splitter));
        // Bound after setNavigator so the indicator follows pager scrolling and selection.
        ViewPagerHelper.bind(this.tablayout, this.viewPager);
    }

    /**
     * Estimated total pixel width of all tabs, compared with the screen width to choose the layout
     * mode.
     */
    private int mClumnTitleLength;
    /**
     * Tab style in actual use: scaling titles at 20sp and a 40dp white indicator line drawn on
     * top.
     */
    private void initIndicatorZomm() {
        this.tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this.mContext);

        final int screenlength = Utils.getScreenWidth(mContext);//屏幕宽度
         // Each character is counted as one 20sp glyph, and each tab gets 30dp of padding. For
         // example, 4 channels with 8 characters in total, with sp2px(20) at 60 and dip2px(30) at
         // 90, give 8*60 + 4*90 = 840, which fits a 1080 px screen, so adjust mode is turned on.
         mClumnTitleLength = mClumnTitleSubs.length() * Utils.sp2px(mContext, 20) + newsList.size() * Utils.dip2px( 30);
        LogUtil.e(TAG,"screenlength=="+screenlength+"mClumnTitleLength=="+mClumnTitleSubs.length() * Utils.sp2px(mContext, 20)+"---"+newsList.size() * Utils.dip2px( 30));
        // 标题总宽度不超过屏幕宽度时平分排列
        if(mClumnTitleLength<=screenlength){
            // Adjust mode is only turned on when every tab fits; otherwise the strip keeps its
            // default scrollable layout.
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setSmoothScroll(true);
        // With smooth scrolling, 0.8 sets where in the strip the selected tab is scrolled to as
        // the selection moves.
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                return newsList == null ? 0 : newsList.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth((float) Utils.dip2px( 40));
                // The line colour is a single-entry array, so it stays the same on every tab.
                linePagerIndicator.setColors(new Integer[]{getResources().getColor(R.color.jushi_white)});
                return linePagerIndicator;
            }

            // Returns 1.0 for every index, so in adjust mode all tabs get equal width.
            @Override
            public float getTitleWeight(Context context, int index) {
                if(index == 0)
                    return 1.0f;
                return 1.0f;
            }
        });
        this.tablayout.setNavigator(commonNavigator);
        // In home mode the pager is reset to page 0, and the indicator is told directly, so the
        // first tab shows as selected before bind links the two.
        if(this.type==0){

            viewPager.setCurrentItem(0);
            tablayout.onPageSelected(0);
        }
        ViewPagerHelper.bind(this.tablayout, this.viewPager);
    }

    private void initIndicatorAverage() {//等分布局模式
        CommonNavigator commonNavigator = new CommonNavigator(this.mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                return newsList.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.jushi_main_title_word_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.jushi_main_blue));
                simplePagerTitleView.setText(newsList.get(index).getChannelName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Mode 2 is passed to LinePagerIndicator together with a fixed 50dp line width.
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth((float) Utils.dip2px( 50));
                linePagerIndicator.setColors(new Integer[]{getResources().getColor(R.color.jushi_main_blue)});
                return linePagerIndicator;
            }
        });
        this.tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(2);
        // A ColorDrawable reporting a 15dp intrinsic width adds fixed gaps between titles without
        // drawing a visible line.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });

        // This mode is not bound with ViewPagerHelper; only page selections reach the indicator,
        // through fragmentContainerHelper, with a 300 ms overshoot animation.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tablayout);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    // 裁剪式标题模式，无指示线
    private CommonNavigator mCommonNavigator;
    /**
     * The navigator is kept in mCommonNavigator. Skim-over is enabled, and titles use
     * ClipPagerTitleView, which takes the normal and clip colors.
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
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        tablayout.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * Loads the user's saved channel order from the local database and asks the column-list
     * endpoint for those channels. The ids are joined with commas and no trailing comma, e.g. a,
     * b, c gives "a,b,c". A null user list sends an empty channel parameter.
     */
    public void getChannelsFormColumList() {
        ChannelManage mChannelManage = ChannelManage.getManage(getSQLHelper());
        List<ChannelItem> mUserChannel = mChannelManage.getUserChannel();
        String ids = "";
        if (mUserChannel != null) {
            for (int i = 0; i < mUserChannel.size(); i++) {//拼接获取的id
                if (i >= mUserChannel.size() - 1) {
                    ids = ids + ((ChannelItem) mUserChannel.get(i)).getChannel();
                } else {
                    ids = ids + ((ChannelItem) mUserChannel.get(i)).getChannel() + ",";
                }
            }
        }
        Utils.OkhttpGet().url(NetApi.COLUMN_LIST)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "53")
                .addParams("channel", ids)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // If the column-list request fails, the fixed channel URL from getChannels is
                // tried instead.
                getChannels();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Parses the same channel fields as getChannels, so both loaders leave
                    // newsList, mChannalIDList and mClumnTitleSubs in the same aligned state.
                    mChannalIDList.clear();
                    newsList.clear();
                    mClumnTitleSubs = "";
                    JSONArray categorys = new JSONArray(response);

                    for (int i = 0; i < categorys.length(); i++) {
                        JSONObject jsonObject = (JSONObject) categorys.get(i);
                        CategoryMore category = new CategoryMore();

                        category.setChannelName(jsonObject.getString("channelName"));
                        category.setChannelID(jsonObject.getString("channelID"));
                        mChannalIDList.add(jsonObject.getString("channelID"));
                        category.setListUrl(jsonObject.getString("listUrl"));
                        category.setExlink(jsonObject.getBoolean("exlink"));
                        category.setCommunity(jsonObject.getBoolean("community"));
                        category.setBaoliao(jsonObject.getBoolean("baoliao"));
                        mClumnTitleSubs = mClumnTitleSubs+jsonObject.getString("channelName");

                        newsList.add(category);
                    }

                    initAdapterIndicator();


                } catch (JSONException e) {
                    e.printStackTrace();
                    initAdapterIndicator();
                    getChannels();
                }
            }
        });

    }


    /**
     * Creates the SqliteHelper on first use and returns the same instance on later calls from this
     * fragment.
     */
    public SqliteHelper getSQLHelper() {
        if (sqlHelper == null)

            sqlHelper = new SqliteHelper(mContext);


        return sqlHelper;
    }

    private SqliteHelper sqlHelper;


    /**
     * Reads the "category" flag from the app config and uses it to pick the channel loader. "0"
     * together with type 0 shows both channel-edit buttons and loads the user's column list; any
     * other value or type hides them and loads the fixed channel list.
     */
    public void getAppConfig() {
        Utils.OkhttpGet().url(NetApi.APP_CONFIG).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the decision uses the isChannelOpen value left from earlier,
                // which is "0" if no config has been read yet.
                if (isChannelOpen.equals("0") && type == 0) {
                    getChannelsFormColumList();
                } else {
                    getChannels();
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    isChannelOpen = jsonObject.getString("category");

                    if (isChannelOpen.equals("0") && type == 0) {
                        ll_channel.setVisibility(View.VISIBLE);
                        ll_channel2.setVisibility(View.VISIBLE);
                    } else {
                        ll_channel.setVisibility(View.GONE);
                        ll_channel2.setVisibility(View.GONE);
                    }

                    if (isChannelOpen.equals("0") && type == 0) {
                        getChannelsFormColumList();
                    } else {
                        getChannels();
                    }
                } catch (Exception e) {
                    // If parsing fails, the fallback again uses whatever isChannelOpen held
                    // before, so a channel list is always requested.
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
     * Builds one child fragment per entry in newsList. A new instance replaces the old adapter on
     * every reload.
     */
    private class ChannelsAdapter extends FragmentPagerAdapter {

        private final long mItemIdBase;

        public ChannelsAdapter(FragmentManager fm) {

            super(fm);
            mItemIdBase = (++mAdapterGeneration) << 32;
        }

        @Override
        public long getItemId(int position) {
            return mItemIdBase + position;
        }

        @Override
        public Parcelable saveState() {// 不保存页面状态
            // Returning null means the pager stores no adapter state of its own.
            return null;
        }

        @Override
        public Fragment getItem(int position) {

            System.out.println("----=============");
            CategoryMore mClickCatgory = null;
            if (newsList != null)

                mClickCatgory = newsList.get(position);
            // A null entry in newsList produces a null fragment here.
            if (mClickCatgory == null) {
                System.out.println("这里返回为空");
                return null;
            }
            Fragment compnyFragment = null;
            boolean exlink = mClickCatgory.isExlink();

            boolean community = mClickCatgory.isCommunity();
            // exlink is checked first, so a channel flagged both exlink and community still gets
            // RecyclerViewMoreHeadFrag. Only community-only channels get CommunitySecondFrag, and
            // every other channel falls through to RecyclerViewMoreHeadFrag.
            if (exlink) {
                compnyFragment = RecyclerViewMoreHeadFrag.getInstance(mClickCatgory);
                return compnyFragment;
            }
            if (community) {
                compnyFragment = CommunitySecondFrag.getInstance( mClickCatgory);
                return compnyFragment;
            }

            compnyFragment = RecyclerViewMoreHeadFrag.getInstance( mClickCatgory);
            return compnyFragment;
        }

        @Override
        public int getCount() {
            if (newsList == null || newsList.size() == 0) {
                return 0;
            } else {

                return newsList.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // String concatenation turns a null channel name into the text "null" rather than
            // failing.
            if (newsList != null)
                return "" + newsList.get(position).getChannelName();
            else {
                return "";
            }
        }

    }

    /**
     * Concatenation of all channel names, rebuilt on each load and read only for its length.
     */
    private String mClumnTitleSubs = "";
    /**
     * Channel IDs in the same order as newsList, so an ID's index is also its pager position.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();
    /**
     * Replaced in init by the "listUrl" argument, which is null if the argument was never set.
     */
    private String listUrl = " ";

    @Subscribe(threadMode = ThreadMode.MAIN)  //这里就是启动的广播了
    public void onShowMessageEvent(NewsBean newsBean) {
        if (newsBean == null) return;
        LogUtil.e(TAG, "收到buttonList跳转广播了---------");
        if (!TextUtils.isEmpty(newsBean.getFrame()) && !TextUtils.isEmpty(newsBean.getSecondcategory())) {
            if (!ListUtil.isEmpty(mChannalIDList) && !TextUtils.isEmpty(newsBean.getSecondcategory())) {

                int indexOf = mChannalIDList.indexOf(newsBean.getSecondcategory());
                if (indexOf >= 0) {
                    viewPager.setCurrentItem(indexOf, true);
                }
            }
        }


    }
    ImageView btn_home_top_search;
    TextView tv_title_tab;
    /**
     * Static, so the config value fetched by one instance is seen by every instance, including
     * their error fallbacks.
     */
    private static String isChannelOpen = "0";
    LinearLayout ll_channel, ll_channel2,ll_ml;
    ImageView channel_add_im;
    RelativeLayout rl_channel_add;
    RelativeLayout rl_search;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search || id == R.id.btn_home_top_search) {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        } else if (id == R.id.ll_channel2 || id == R.id.ll_channel) {
            startActivity(new Intent(mContext, ChannelActivity.class));
        } else if (id == R.id.iv_home_top_new_mine || id == R.id.iv_home_top) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void onDetach() {
        // Clears Fragment's private mChildFragmentManager by reflection after detaching, so a
        // later getChildFragmentManager call builds a new manager. If the field is missing or
        // cannot be set, the exception is rethrown as a RuntimeException.
        super.onDetach();
        try{
            Field field=Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this,null);
        }catch (NoSuchFieldException e){
            throw new RuntimeException(e);
        }catch (IllegalAccessException e){
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //这里就是启动的广播了
    public void onShowMessageEvent(ChannelEvent mNewsBean) {
        if (mNewsBean == null) return;
        LogUtil.e(TAG, "自定义频道修改完成后回调广播了---------");
        if (isChannelOpen.equals("0") && type == 0) {
            getChannelsFormColumList();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(LoginEventBean bean) {
        // An event with an empty message is ignored; otherwise only "login_success" triggers a
        // reload of the user's column list, and only in home mode with channels open.
        if (bean == null || TextUtils.isEmpty(bean.getMsg())) {
            return;
        }
        if (bean.getmMsg().equals("login_success")) {
            if (isChannelOpen.equals("0") && type == 0) {
                getChannelsFormColumList();
            }
        }

    }

}
