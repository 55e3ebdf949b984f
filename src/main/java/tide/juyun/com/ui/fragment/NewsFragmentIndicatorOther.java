/*
 * Builds a channel-tab screen: it reads its launch arguments, fetches a JSON list of channels over
 * HTTP and turns each one into a tab title in a MagicIndicator and a child page in a ViewPager.
 * init styles the header from shared preferences and starts the request through getChannels. The
 * response fills newsList and mChannalIDList, which are kept at the same indices, and then
 * initAdapterIndicator and initMagicIndicator build the pager and the tab strip. Later, EventBus
 * events and setViewpagerCurrentItem turn a channel ID into a page index through mChannalIDList.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.FragmentStatePagerAdapterCompat;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.IndicatorPosEvent;
import tide.juyun.com.bean.event.SecondcategoryEvent;
import tide.juyun.com.bean.event.ZbShowEvent;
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
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.SearchActivity;
import tide.juyun.com.ui.activitys.UserMainNewActivity;
import tide.juyun.com.ui.view.ResizableImageView;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.ScreenUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

public class NewsFragmentIndicatorOther extends BaseFragment {

    private static final String TAG = "NewsFragmentIndicatorOther";
    /**
     * Parsed channels, in server order, one per pager page and tab; the adapters and tab
     * navigators read it by index, so it must not change between building the pager and displaying
     * it.
     */
    public List<CategoryMore> newsList = new ArrayList<CategoryMore>();
    private ChannelsAdapter mAdapter;

    @Bind(calberia.app.zsqd.R.id.channel_magic_indicator)
    MagicIndicator tablayout;
    @Bind(calberia.app.zsqd.R.id.viewpager)
    ViewPager viewPager;
    @Bind(calberia.app.zsqd.R.id.iv_home_top)
    ImageView iv_home_top;
    @Bind(calberia.app.zsqd.R.id.tv_home_top_title)
    TextView tv_home_top_title;
    @Bind(calberia.app.zsqd.R.id.tv_title_tab)
    TextView tv_title_tab;
    @Bind(calberia.app.zsqd.R.id.rl_channel_add)
    RelativeLayout rl_channel_add;
    @Bind(calberia.app.zsqd.R.id.channel_total)
    RelativeLayout channel_total;
    @Bind(calberia.app.zsqd.R.id.tv_publish_submit_ll)
    TextView tv_publish_submit_ll;
    @Bind(calberia.app.zsqd.R.id.tv_publish_submit)
    TextView tv_publish_submit;
    @Bind(calberia.app.zsqd.R.id.tv_hot_topic_ll)
    TextView tv_hot_topic_ll;
    @Bind(calberia.app.zsqd.R.id.tv_hot_topic)
    TextView tv_hot_topic;
    @Bind(calberia.app.zsqd.R.id.ll_ml)
    LinearLayout ll_ml;
    @Bind(calberia.app.zsqd.R.id.rl_home_top_new_mine)
    RelativeLayout rl_home_top_new_mine;
    @Bind(calberia.app.zsqd.R.id.iv_home_bg)
    ResizableImageView iv_home_bg;
    @Bind(calberia.app.zsqd.R.id.tv_search_hint)
    TextView tv_search_hint;
    @Bind(calberia.app.zsqd.R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(calberia.app.zsqd.R.id.iv_search_gray)
    ImageView iv_search_gray;
    @Bind(calberia.app.zsqd.R.id.ll_top_new)
    LinearLayout ll_top_new;
    @Bind(calberia.app.zsqd.R.id.rl_home_top)
    RelativeLayout rl_home_top;

    private CommonNavigator mCommonNavigator;
    /**
     * Channel ID of the page to jump to. It comes from the launch arguments and is replaced by
     * setViewpagerCurrentItem; only initIndicatorZomm reads it to pick the first page.
     */
    private String mSecondcategory;
    @Bind(calberia.app.zsqd.R.id.view_status)
    TextView view_status;


    private boolean isCompany;
    private int type = 0;
    /**
     * Channel IDs filled in the same loop as newsList, so index i here is the channel of page i;
     * indexOf on this list turns an event's channel ID into a page index, and -1 means it is not
     * present.
     */
    ArrayList<String> mChannalIDList = new ArrayList<String>();
    /**
     * Replaced in init by the "listUrl" argument, so this initial value never reaches getChannels;
     * getChannels may prefix it with the home URL.
     */
    private String listUrl = " ";
    /**
     * Every channelName from the responses concatenated; its character count is the denominator
     * for title widths in initIndicatorZomm, e.g. names of 2, 2 and 4 characters give 8.
     */
    private String mClumnTitleSubs = "";
    /**
     * Estimated total pixel width of all titles; initIndicatorZomm compares it to the screen width
     * to choose adjust mode.
     */
    private int mClumnTitleLength;
    private boolean is_topstyle_white = true;
    /**
     * Defaults to -1 when the one-argument factory was used; 3 selects the
     * white-on-background-image header, and -1 always hides the top bar.
     */
    private int frag_type = -1;
    /**
     * Longest channel name length seen by initMagicIndicator; it is a field and is never reset, so
     * it only grows across reloads.
     */
    private int maxlength=0;
    /**
     * Factory without frag_type or secondcategory, so init reads frag_type as -1 and
     * mSecondcategory as null, which hides the top title bar and skips any initial channel jump.
     */
    public static Fragment getInstance(int type, String listUrl, boolean isCompany) {
        Fragment mFragment = new NewsFragmentIndicatorOther();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Full factory: all values go into the arguments Bundle, so init can read them again after the
     * fragment is re-created.
     */
    public static Fragment getInstance(int frag_type, int type, String listUrl, boolean isCompany, String secondcategory) {
        Fragment mFragment = new NewsFragmentIndicatorOther();
        Bundle bundle = new Bundle();
        bundle.putInt("frag_type", frag_type);
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        bundle.putString("secondcategory", secondcategory);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.home_layout_indicator_other;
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

    @Override
    public void init() {
        // Read first, because the header styling below depends on it; the -1 default matches the
        // factory that leaves it out.
        frag_type = getArguments().getInt("frag_type", -1);
        is_topstyle_white = SharePreUtil.getBoolean(mContext, "is_top_style_white", true);
        // The spacer view is sized to the status bar height so content under a translucent status
        // bar is pushed down; below API 21 it is hidden, and the height set here then has no
        // visible effect.
        ViewGroup.LayoutParams layoutpara = view_status.getLayoutParams();
        layoutpara.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutpara);
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(View.VISIBLE);
        } else {
            view_status.setVisibility(View.GONE);
        }

        // A type other than 0 hides both top bars here, but the TopTitleSwitch block at the end of
        // init can show ll_top_new again.
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        isCompany = getArguments().getBoolean("company");
        mSecondcategory = getArguments().getString("secondcategory");

        if (type != 0) {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }


        // Registration makes the two @Subscribe handlers live; it is paired with unregister in
        // onDestroy, and EventBus throws if the same subscriber is registered twice, so init must
        // not run again before onDestroy.
        EventBus.getDefault().register(this);

        // The request is asynchronous, so the pager and tabs are built later in the callback; the
        // styling below runs before any channel data exists.
        getChannels();

        // frag_type 3 draws a background image from the "background_photo" preference and switches
        // search, title and button text and icons to white; every other value uses the plain look.
        if (frag_type == 3) {
            ImageUtils.GildeWithCacheImg(mContext, SharePreUtil.getString(mContext, "background_photo", ""), iv_home_bg);
            tv_search_hint.setTextColor(getResources().getColor(R.color.white));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_white);
            tv_title_tab.setTextColor(getResources().getColor(R.color.white));
            tv_publish_submit.setTextColor(getResources().getColor(R.color.white));
            tv_publish_submit_ll.setTextColor(getResources().getColor(R.color.white));
            tv_hot_topic_ll.setTextColor(getResources().getColor(R.color.white));
            tv_hot_topic.setTextColor(getResources().getColor(R.color.white));
            tv_publish_submit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_topic_submit_white), null, null);
            tv_publish_submit_ll.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_topic_submit_white), null, null);
            tv_hot_topic_ll.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_hot_submit_white), null, null);
            tv_hot_topic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_hot_submit_white), null, null);

        } else {

            // The "background_color" preference goes to Color.parseColor, which throws
            // IllegalArgumentException on a malformed string, so the stored value must be a valid
            // color such as "#FFFFFF".
            view_status.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            ll_top_new.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            rl_home_top.setBackgroundColor(Color.parseColor(SharePreUtil.getString(mContext, "background_color", "#FFFFFF")));
            iv_search_gray.setImageResource(calberia.app.zsqd.R.mipmap.ic_search_home_gray);
            tv_search_hint.setTextColor(getResources().getColor(R.color.small_word_color));
            rl_search.setBackgroundResource(calberia.app.zsqd.R.drawable.search_tv_shape);
            tv_title_tab.setTextColor(getResources().getColor(R.color.black));
            tv_publish_submit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_topic_submit), null, null);
            tv_publish_submit_ll.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_topic_submit), null, null);
            tv_publish_submit.setTextColor(getResources().getColor(R.color.black));
            tv_publish_submit_ll.setTextColor(getResources().getColor(R.color.black));
            tv_hot_topic_ll.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_hot_submit), null, null);
            tv_hot_topic_ll.setTextColor(getResources().getColor(R.color.black));
            tv_hot_topic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_hot_submit), null, null);
            tv_hot_topic.setTextColor(getResources().getColor(R.color.black));
        }

        // This block runs last on purpose: when the switch is off or frag_type is -1 it hides the
        // top bars and background image and forces the non-_ll buttons back to black, overriding
        // any white styling set above.
        if (SharePreUtil.getString(mContext, "TopTitleSwitch", "0").equals("1") && frag_type != -1) {
            ll_top_new.setVisibility(View.VISIBLE);
            rl_home_top_new_mine.setVisibility(View.VISIBLE);

        } else {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
            iv_home_bg.setVisibility(View.GONE);
            tv_title_tab.setTextColor(getResources().getColor(R.color.black));
            tv_publish_submit.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_topic_submit), null, null);
            tv_publish_submit.setTextColor(getResources().getColor(R.color.black));
            tv_hot_topic.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(calberia.app.zsqd.R.mipmap.ic_hot_submit), null, null);
            tv_hot_topic.setTextColor(getResources().getColor(R.color.black));
        }


    }

    /**
     * Chooses the channel-list URL, GETs it and parses the JSON array into newsList and
     * mChannalIDList, then hands off to initAdapterIndicator; on a network error it only shows a
     * toast and the pager stays empty.
     */
    private void getChannels() {
        String url = "";
        // An explicit listUrl takes priority; a value with no "http" in it is treated as relative
        // and prefixed with NetApi.getHomeURL(), and the result is written back so later calls
        // don't prefix it again.
        if (!TextUtils.isEmpty(listUrl)) {
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            url = listUrl;
        } else {
            // With no listUrl, type picks a built-in endpoint: 0 home, 1 audition, 2 community, 3
            // life; any other type leaves url empty and the method returns without a request.
            if (type == 0) {
                url = NetApi.HomeChannelList.url;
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
        if (url == null || url.isEmpty())
            return;

        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext,"网络错误，获取栏目失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                Log.d("RecyclerView2", "---:" + response);
                try {
                    // Both lists are cleared together so their indices stay aligned when a
                    // response arrives again.
                    mChannalIDList.clear();
                    newsList.clear();
                    // The body must be a top-level JSON array; anything else throws JSONException,
                    // which is caught below and leaves the pager unbuilt.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        CategoryMore category = new CategoryMore();
                        // channelName, channelID, listUrl, exlink, community and baoliao are
                        // required; a missing one skips only that entry; both lists are
                        // appended last so they stay parallel.
                        category.setChannelName(jsonObject.getString("channelName"));
                        category.setChannelID(jsonObject.getString("channelID"));
                        category.setListUrl(jsonObject.getString("listUrl"));
                        category.setExlink(jsonObject.getBoolean("exlink"));
                        category.setCommunity(jsonObject.getBoolean("community"));
                        category.setBaoliao(jsonObject.getBoolean("baoliao"));
                        // tv and companyid are optional but share one try, so a missing tv also
                        // skips companyid.
                        try {
                            category.setTv(jsonObject.getBoolean("tv"));

                            category.setCompanyid(jsonObject.getString("companyid"));
                        } catch (JSONException e) {
                        }
                        // Appended before the channelType check, so every parsed channel adds to
                        // the combined title text.
                        mClumnTitleSubs += jsonObject.getString("channelName");
                        // channelType is optional; without it getChannelType() gives whatever the
                        // bean holds by default, and the adapter then falls through to the
                        // flag-based page choice.
                        try {
                            category.setChannelType(jsonObject.getString("channelType"));
                        } catch (Exception e) {
                        }
                        mChannalIDList.add(jsonObject.getString("channelID"));
                        newsList.add(category);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The pager and tabs are built after the whole array is read.
                    initAdapterIndicator();

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing for an empty list. With one channel it shows a plain title and hides the tab
     * strip; with more it shows the strip. Either way it then installs the pager adapter and
     * builds the tabs.
     */
    private void initAdapterIndicator() {
        if (newsList != null && newsList.size() > 0) {
            // This test is true only when there is exactly one channel; that channel's name
            // becomes the header title and its community flag decides whether the hot-topic and
            // publish buttons appear.
            if (newsList != null && newsList.size() <= 1 && newsList.size() > 0) {
                LogUtil.e(TAG, "走这里了");
                if (rl_channel_add != null) {
                    rl_channel_add.setVisibility(View.VISIBLE);
                }
                if (tv_title_tab != null) {
                    tv_title_tab.setVisibility(View.VISIBLE);
                }
                if (newsList.size() == 1) {
                    tv_title_tab.setText(newsList.get(0).getChannelName());
                }
                if (ll_ml != null) {
                    ll_ml.setVisibility(View.GONE);
                }
                if (newsList.get(0).isCommunity()) {
                    tv_hot_topic.setVisibility(View.VISIBLE);
                    tv_publish_submit.setVisibility(View.VISIBLE);
                } else {
                    tv_hot_topic.setVisibility(View.GONE);
                    tv_publish_submit.setVisibility(View.GONE);
                }

            } else {
                LogUtil.e(TAG, "走这里了222");
                if (rl_channel_add != null) {
                    rl_channel_add.setVisibility(View.GONE);
                }
                if (tv_title_tab != null) {
                    tv_title_tab.setVisibility(View.GONE);
                }
                if (ll_ml != null) {
                    ll_ml.setVisibility(View.VISIBLE);
                }
                // With several channels the _ll variants of the topic and publish buttons appear
                // as soon as one channel is a community; the loop stops at the first match.
                if (!ListUtil.isEmpty(newsList)) {
                    if (newsList.size()>1){
                        for (int i = 0; i < newsList.size(); i++) {
                            if (newsList.get(i).isCommunity()) {
                                tv_hot_topic_ll.setVisibility(View.VISIBLE);
                                tv_publish_submit_ll.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }

            }
            try {
                // getChildFragmentManager is used because the pages are child fragments owned by
                // this fragment; onDetach clears that manager's field.
                mAdapter = new ChannelsAdapter(this.getChildFragmentManager());
                viewPager.setAdapter(mAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Every page change is broadcast as an IndicatorPosEvent carrying the new
                        // index, for subscribers outside this class.
                        EventBus.getDefault().post(new IndicatorPosEvent(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                LogUtil.e(TAG, "initadpater了");
                // Any exception while building the adapter or tabs is swallowed, so a failure here
                // leaves the screen without tabs and raises no error.
                initMagicIndicator();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Tab strip height follows the font preference: 40dp with the default font and 50dp when the
     * asset font is chosen, matching the typeface picked in initMagicIndicator.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
            ViewGroup.LayoutParams layoutpara = channel_total.getLayoutParams();
            layoutpara.height = Utils.dip2px(40);
            channel_total.setLayoutParams(layoutpara);
        } else {
            ViewGroup.LayoutParams layoutpara = channel_total.getLayoutParams();
            layoutpara.height = Utils.dip2px(50);
            channel_total.setLayoutParams(layoutpara);
        }

    }

    /**
     * Builds the scrolling tab strip used after loading. Each title is padded so the tabs share
     * the screen width, the titles and line indicator are installed, and the strip is bound to the
     * pager. It needs a non-empty newsList, because the padding divides by its size.
     */
    private void initMagicIndicator() {

        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        final int screenlength = Utils.getScreenWidth(mContext);
        // Finds the longest channel name; the estimate below uses it as the width of every title.
        for (int i = 0; i < newsList.size(); i++) {
            if(maxlength<newsList.get(i).getChannelName().length()){
                maxlength= newsList.get(i).getChannelName().length();
            }
        }

        // Estimated total width with every title as wide as the longest; it is only compared with
        // the screen width and is not used for layout.
        mClumnTitleLength = maxlength * newsList.size() * Utils.sp2px(mContext, 20) + newsList.size() * Utils.dip2px(20);
        int num = 0;
        // num estimates the pixel width of all titles at 15dp per character, e.g. 4 two-character
        // names at density 3 give 4 × 2 × 45 = 360.
        for (int i = 0; i < newsList.size(); i++) {
            num +=  newsList.get(i).getChannelName().length() * Utils.dp2px(mContext,15) ;
        }
        Log.d("mClumnTitleLength", "--1:" + num + "--:" + Utils.dp2px(mContext,50));

        // Split the remaining screen width evenly as horizontal padding around each title
        int padding_value = (screenlength - num ) / (2 *newsList.size());

        Log.d("mClumnTitleLength", "--2:" + padding_value);

        if (mClumnTitleLength > screenlength) {
            mClumnTitleSubs.length();
        }
        // The padding is the leftover screen width split into a left and right share per title:
        // (1080 − 360) / (2 × 4) = 90px. When the titles overflow the screen it would go negative,
        // and it is raised to at least 8dp instead.
        if (padding_value < Utils.dp2px(mContext, 8)) {
            padding_value = Utils.dp2px(mContext, 8);
        }
        final int finalPadding_value = padding_value;
        // The navigator asks this adapter for one title view per channel and one shared indicator;
        // finalPadding_value is a final copy so the anonymous class can capture it.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                                       @Override
                                       public int getCount() {
                                           return newsList == null ? 0 : newsList.size();
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                                           simplePagerTitleView.setText(newsList.get(index).getChannelName());

                                           // The asset font is loaded again for every title when
                                           // the default-font preference is off; otherwise the
                                           // system default is used.
                                           if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                                               simplePagerTitleView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf"));
                                           } else {
                                               simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                                           }


                                           simplePagerTitleView.setTextSize(17);

                                           // White unselected titles are used only when the top
                                           // bar is switched on and frag_type is 3, the same case
                                           // that shows the background image; the selected color
                                           // is always main_blue.
                                           if (SharePreUtil.getString(mContext, "TopTitleSwitch", "0").equals("1") && frag_type == 3) {
                                               simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                                           } else {
                                               simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                                           }


                                           // Applying the same padding on both sides keeps each
                                           // title's text centered in its share of the width.
                                           simplePagerTitleView.setPadding(finalPadding_value, 0, finalPadding_value, 0);
                                           simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                                           simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // A title tap moves the pager; ViewPagerHelper.bind
                                                   // keeps the strip in step from there.
                                                   viewPager.setCurrentItem(index);
                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                               }
                                           });
                                           return simplePagerTitleView;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           // Draws a 20dp-wide, 4dp-high rounded line in
                                           // main_blue; its start accelerates and its end
                                           // decelerates, so the line stretches and shrinks as it
                                           // moves between tabs.
                                           LinePagerIndicator indicator = new LinePagerIndicator(context);
                                           indicator.setMode(2);
                                           indicator.setLineHeight(ScreenUtil.dip2px(context, 4));
                                           indicator.setLineWidth(ScreenUtil.dip2px(context, 20));
                                           indicator.setRoundRadius(ScreenUtil.dip2px(context, 5));
                                           indicator.setStartInterpolator(new AccelerateInterpolator());
                                           indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                                           indicator.setColors(getResources().getColor(R.color.main_blue));
                                           return indicator;
                                       }
                                   }

        );

        tablayout.setNavigator(commonNavigator);
        // Ends as the index of the last channel whose channelType is "listenbook", or -1 when none
        // is.
        int listenbook_index = -1;
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getChannelType() != null && newsList.get(i).getChannelType().equals("listenbook")) {
                listenbook_index = i;
            }
        }

        // This bind overload also gets the listenbook index and a context, unlike the two-argument
        // bind used by the other builders.
        ViewPagerHelper.bind(listenbook_index, mContext, tablayout, viewPager);

    }

    /**
     * Alternative builder: colour-fading titles separated by a drawable divider with 15dp divider
     * padding, on a white strip with a default line indicator.
     */
    private void initIndicatorInCenter() {
        tablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                                       @Override
                                       public int getCount() {
                                           return newsList == null ? 0 : newsList.size();
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                                           simplePagerTitleView.setText(newsList.get(index).getChannelName());


                                           simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                                           simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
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
                                           indicator.setColors(getResources().getColor(R.color.main_blue));
                                           return indicator;
                                       }
                                   }

        );

        tablayout.setNavigator(commonNavigator);
        // The dividers are added to the navigator's title container after setNavigator, so
        // SHOW_DIVIDER_MIDDLE puts one between each pair of titles but none at the ends.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(Utils.dip2px(15));
        titleContainer.setDividerDrawable(getResources().getDrawable(calberia.app.zsqd.R.drawable.simple_splitter));
        ViewPagerHelper.bind(tablayout, viewPager);
    }


    /**
     * Alternative builder with 20sp scaling titles, a white indicator drawn above the titles and
     * width weights by name length; it also opens the page for mSecondcategory.
     */
    private void initIndicatorZomm() {
        tablayout.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        final int screenlength = Utils.getScreenWidth(mContext);
        // Estimated width is total characters × 20sp plus 20dp per channel, e.g. 8 characters and
        // 4 channels at density 3 give 480 + 240 = 720px, which fits 1080px, so adjust mode is
        // turned on.
        mClumnTitleLength = mClumnTitleSubs.length() * Utils.sp2px(mContext, 20) + newsList.size() * Utils.dip2px(20);
        LogUtil.e(TAG, "screenlength==" + screenlength + "mClumnTitleLength==" + mClumnTitleSubs.length() * Utils.sp2px(mContext, 20) + "---" + newsList.size() * Utils.dip2px(20));
        if (mClumnTitleLength <= screenlength) {
            commonNavigator.setAdjustMode(true);
        }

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
                                           ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                                           simplePagerTitleView.setText(newsList.get(index).getChannelName());
                                           if (!SharePreUtil.getBoolean(mContext, "is_font_defaut", true)) {
                                               simplePagerTitleView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "font/jiansong.ttf"));
                                           } else {
                                               simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                                           }
                                           simplePagerTitleView.setTextSize(20);
                                           simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_word_color));
                                           simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_blue));
                                           simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   viewPager.setCurrentItem(index);
                                                   // Tapping the tab whose name equals that fixed
                                                   // channel name also posts ZbShowEvent, on top of the
                                                   // page change.
                                                   if (newsList.get(index).getChannelName().equals("主播秀")) {
                                                       EventBus.getDefault().post(new ZbShowEvent());
                                                   }

                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                               }
                                           });
                                           return simplePagerTitleView;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           LinePagerIndicator indicator = new LinePagerIndicator(context);
                                           indicator.setMode(2);
                                           indicator.setLineWidth(Utils.dip2px(20));
                                           indicator.setColors(getResources().getColor(R.color.white));
                                           return indicator;
                                       }

                                       @Override
                                       public float getTitleWeight(Context context, int index) {
                                           if (index >= newsList.size()) {
                                               return 1.0f;
                                           } else if (TextUtils.isEmpty(newsList.get(index).getChannelName()) || TextUtils.isEmpty(mClumnTitleSubs)) {
                                               return 1.0f;
                                           }
                                           LogUtil.e(Tag, "weight==" + (float) newsList.get(index).getChannelName().length() / (float) mClumnTitleSubs.length());
                                           if (Utils.test(newsList.get(index).getChannelName())) {
                                               return (float) newsList.get(index).getChannelName().length() / ((float) mClumnTitleSubs.length() * 3);
                                           } else {
                                               return (float) newsList.get(index).getChannelName().length() / (float) mClumnTitleSubs.length();
                                           }

                                       }
                                   }

        );

        tablayout.setNavigator(commonNavigator);
        LogUtil.e(TAG, "mSecondcategory==" + mSecondcategory);
        // The initial page is chosen before binding; tablayout.onPageSelected moves the strip as
        // well, since no pager listener is attached yet to do it.
        if (!TextUtils.isEmpty(mSecondcategory)) {
            int item = mChannalIDList.indexOf(mSecondcategory);
            if (item >= 0) {
                viewPager.setCurrentItem(item, true);
                tablayout.onPageSelected(item);
            }
        }

        ViewPagerHelper.bind(tablayout, viewPager);
    }

    /**
     * Alternative builder: colour-fading titles spaced by 15dp gaps, with a 50dp line indicator
     * moved by a FragmentContainerHelper instead of ViewPagerHelper.bind.
     */
    private void initIndicatorAverage() {
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                                       @Override
                                       public int getCount() {
                                           return newsList.size();
                                       }

                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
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
                                   }

        );

        tablayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set and a fixed intrinsic width is used as a plain 15dp
        // gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return Utils.dip2px(15);
            }
        });

        // The helper moves the indicator with an overshoot curve over 300ms; only onPageSelected
        // feeds it, so the indicator jumps to each new page without following the swipe.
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
     * Alternative builder: titles that change color under a clip as the pager scrolls over them,
     * with no separate indicator.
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

                                        @Override
                                        public IPagerIndicator getIndicator(Context context) {
                                            // Returning null leaves the strip with no indicator
                                            // line; the clip color inside each title shows the
                                            // selection.
                                            return null;
                                        }

                                    }

        );
        tablayout.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(tablayout, viewPager);
    }


    /**
     * Public entry for jumping to a channel: it keeps the ID in mSecondcategory and switches pages
     * when the ID is in mChannalIDList. Any exception, such as a null newsBean, is logged and not
     * rethrown.
     */
    public void setViewpagerCurrentItem(NewsBean newsBean) {
        try {
            mSecondcategory = newsBean.getSecondcategory();
            int item = mChannalIDList.indexOf(newsBean.getSecondcategory());
            if (item >= 0) {
                viewPager.setCurrentItem(item, true);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setCurrentItem出错");
        }

    }

    /**
     * Pager adapter that creates a page fragment for each entry of newsList, choosing the fragment
     * class from the channel's type and flags.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapterCompat {


        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore category = null;
            // newsList is never null in this class, so the null branch applies only when an
            // element itself is null.
            category = newsList == null ? null : newsList.get(position);
            if (category == null) {
                System.out.println("这里返回为空");
                return null;
            }


            boolean isCommunity = category.isCommunity();
            boolean iscrowd = category.isBaoliao();

            if (category.getChannelType() != null && category.getChannelType().equals("video")) {
                return ScrollVideoListFragment.getInstance(category);

            } else if (category.getChannelType() != null && category.getChannelType().equals("shortvideo")) {
                return ShortVideoFragment.getInstance();
            }
            boolean exlink = category.isExlink();
            if (exlink) {
                return RecyclerViewMoreHeadFrag.getInstance(category, true);

            } else if (isCommunity) {
                return CoordCommunityFragment.getInstance(category);
            } else if (iscrowd) {

                // A baoliao channel gets a report page built from its own listUrl, with both
                // boolean options off.
                return ReportFragment.getInstance(category.getListUrl(), false, false);
            } else {
                return RecyclerViewMoreHeadFrag.getInstance(category);
            }
        }

        @Override
        public int getCount() {

            // This returns newsList.size() in every case, with 0 when the list is empty.
            return newsList != null && newsList.size() != 0 ? newsList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // String concatenation turns a null channel name into the text "null" instead of
            // failing.
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsBean) {
        if (newsBean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------+mChannalIDList==" + mChannalIDList.toString() + "--Secondcategory=" + newsBean.getSecondcategory());
            if (!TextUtils.isEmpty(newsBean.getFrame()) || !TextUtils.isEmpty(newsBean.getSecondcategory())) {
                int item = mChannalIDList.indexOf(newsBean.getSecondcategory());
                if (item >= 0) {
                    viewPager.setCurrentItem(item, true);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(SecondcategoryEvent newsBean) {
        if (!TextUtils.isEmpty(newsBean.getSecondcategory())) {
            LogUtil.e(TAG, "getSecondcategory==" + newsBean.getSecondcategory());
            int item = mChannalIDList.indexOf(newsBean.getSecondcategory());
            if (item >= 0) {
                viewPager.setCurrentItem(item, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({calberia.app.zsqd.R.id.rl_search, calberia.app.zsqd.R.id.btn_home_top_search,
            calberia.app.zsqd.R.id.iv_home_top_new_mine, calberia.app.zsqd.R.id.tv_hot_topic, calberia.app.zsqd.R.id.tv_publish_submit, calberia.app.zsqd.R.id.tv_hot_topic_ll, calberia.app.zsqd.R.id.tv_publish_submit_ll})
    public void onClick(View view) {
        switch (view.getId()) {

            case calberia.app.zsqd.R.id.rl_search:
            case calberia.app.zsqd.R.id.btn_home_top_search:
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case calberia.app.zsqd.R.id.iv_home_top_new_mine:
                Intent intent = new Intent(mContext, UserMainNewActivity.class);
                getContext().startActivity(intent);
                break;
            case calberia.app.zsqd.R.id.tv_hot_topic:
            case calberia.app.zsqd.R.id.tv_hot_topic_ll:
                // Reads the "login_state" preference: signed-in users reach the topic or publish
                // screen, others are sent to login.
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, InterstingTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            case calberia.app.zsqd.R.id.tv_publish_submit:
            case calberia.app.zsqd.R.id.tv_publish_submit_ll:
                if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
                    startActivity(new Intent(mContext, PuplishTopicActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginNewActivity.class));
                }
                break;
            default:
                break;
        }
        // The analytics call runs after the switch for every bound view, including ids that hit
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The field name is looked up at runtime; if it is missing or can't be written, the
            // checked exception is rethrown as a RuntimeException, and the detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager .setAccessible(true);
            childFragmentManager .set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
