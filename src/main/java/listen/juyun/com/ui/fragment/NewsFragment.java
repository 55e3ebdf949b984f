/*
 * Top-level channel pager: fetches a JSON array of channels, turns each into a CategoryMore and
 * shows them as tabs over a ViewPager that picks a page fragment per channel. init sizes the
 * status-bar spacer, reads the type and listUrl arguments, hides the home header for non-zero
 * types, registers on EventBus and starts getChannels. The response fills newsList and
 * mChannalIDList in the same order, adjusts tab mode and visibility, then builds the pager
 * adapter. Because both lists share indices, onShowMessageEvent can map a channel ID to a page
 * position. onDetach clears the framework's child fragment manager field by reflection.
 */
package listen.juyun.com.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.SearchActivity;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

public class NewsFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";
    TabLayout tablayout;
    View view_status;
    ImageView channel_add_im;
    ViewPager viewPager;
    LinearLayout ll_top_new;

    ImageView iv_home_top;

    TextView tv_home_top_title;

    RelativeLayout rl_home_top;

    LinearLayout ll_tablayout;


    private ChannelsAdapter mAdapter;
    /**
     * Channels in server order; also the list behind ChannelsAdapter, so its size is the page
     * count.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private LinearLayoutManager mCartLinearLayoutManager;

    private ProgressDialog mUploadDialog;

    /**
     * 频道列表类型：0 首页，1 试听，2 社区，3 生活
     */
    private int type = 0;

    /**
     * Stores type and listUrl as arguments; init reads both back.
     */
    public static Fragment getInstance(int type, String listUrl) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("listUrl", listUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout;
    }

    @Override
    public void init() {


        // The spacer view is given the status bar's height so the content below it starts under
        // the status bar.
        ViewGroup.LayoutParams mLayoutParams = view_status.getLayoutParams();
        mLayoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(mLayoutParams);
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        // Only type 0, the home list per the type field's comment, keeps the top bar and header
        // row.
        if (type != 0) {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        getChannels();
    }

    /**
     * Both the channel add icon and the media controller bar open SearchActivity, and the click is
     * passed to the analytics helper for every view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.channel_add_im || id == R.id.bar_advanced_media_controller) {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Channel IDs at the same indices as newsList, used to turn a channel ID into a pager
     * position.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();
    /**
     * A single space counts as non-empty for TextUtils.isEmpty. init overwrites this value from
     * the arguments before getChannels reads it.
     */
    private String listUrl = " ";

    /**
     * A non-empty listUrl wins, prefixed with the home URL when it lacks "http" (e.g. "/a/list"
     * becomes getHomeURL() + "/a/list"). Otherwise type picks one of four fixed channel lists, and
     * any other type leaves an empty URL.
     */
    private void getChannels() {
        String channelUrl;
        if (!TextUtils.isEmpty(listUrl)) {
            // The field itself is rewritten with the prefix, so a second call finds "http" and
            // does not prefix it again.
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            channelUrl = listUrl;
        } else {
            channelUrl = type == 0 ? NetApi.HomeChannelList.url : "";
            if (type == 1) channelUrl = NetApi.AuditionChannellList.url;
            if (type == 2) channelUrl = NetApi.CommunityChannelList.url;
            if (type == 3) channelUrl = NetApi.LifeChannelList.url;
        }
        Utils
                .OkhttpGet()
                .url(channelUrl)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Utils.showToast(mContext, "网络错误，获取栏目失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    // Both lists are cleared before parsing so a repeated call
                                    // does not duplicate channels, and they are then filled in
                                    // lockstep.
                                    mChannalIDList.clear();
                                    newsList.clear();
                                    // A non-array body or a missing key throws JSONException. The
                                    // catch below then empties both lists, rebuilds the adapter
                                    // and shows a message.
                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = (JSONObject) (jsonArray
                                                .get(i));
                                        CategoryMore categoryMore = new CategoryMore(); // 动态设置栏目
                                        categoryMore.setChannelName(jsonObject.getString("channelName"));
                                        categoryMore.setChannelID(jsonObject.getString("channelID"));
                                        mChannalIDList.add(jsonObject.getString("channelID"));
                                        categoryMore.setListUrl(jsonObject.getString("listUrl"));
                                        categoryMore.setExlink(jsonObject.getBoolean("exlink"));
                                        categoryMore.setCommunity(jsonObject.getBoolean("community"));
                                        categoryMore.setBaoliao(jsonObject.getBoolean("baoliao"));
                                        newsList.add(categoryMore);
                                    }
                                    // Four or more channels switch the tabs to scrollable and
                                    // centred; with three channels the layout's own tab mode
                                    // stays.
                                    if (newsList != null && newsList.size() >= 4) {
                                        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                                        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                    }
                                    // With zero or one channel, the tab row is hidden and both tab
                                    // colours match. Otherwise the selected tab uses the main
                                    // blue.
                                    if (newsList != null && newsList.size() <= 1) {
                                        tablayout.setTabTextColors(getResources().getColor(R.color.jushi_main_title_word_color), getResources().getColor(R.color.jushi_main_title_word_color));
                                        ll_tablayout.setVisibility(View.GONE);
                                    } else {
                                        tablayout.setTabTextColors(getResources().getColor(R.color.jushi_main_title_word_color), getResources().getColor(R.color.jushi_main_blue));
                                        ll_tablayout.setVisibility(View.VISIBLE);
                                    }
                                    initAdapter();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mChannalIDList.clear();
                                    newsList.clear();
                                    initAdapter();
                                    Utils.showToast(mContext, "获取栏目失败");
                                }
                            }
                        });
    }

    /**
     * Each call creates a new adapter on the child fragment manager; setupWithViewPager then
     * rebuilds the tabs from getPageTitle.
     */
    private void initAdapter() {
        mAdapter = new ChannelsAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        tablayout.setupWithViewPager(viewPager);
        // Opens on the second channel; with a single channel ViewPager clamps the index to 0.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Selecting a tab restyles its text through Utils.setTabTextStyle and moves the pager
        // without animation; the tab that loses selection gets the unselected style.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.e(TAG, "onTabSelected");
                int position = tab.getPosition();
                Utils.setTabTextStyle(tablayout, true, position);
                viewPager.setCurrentItem(tab.getPosition(), false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Utils.setTabTextStyle(tablayout, false, position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 按栏目ID切换到对应栏目页
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean messageEvent) {
        if (messageEvent != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            // Only events that carry both a frame and a second category switch pages. The category
            // is looked up as a channel ID, and an unknown ID (index -1) is ignored.
            if (!TextUtils.isEmpty(messageEvent.getFrame()) && !TextUtils.isEmpty(messageEvent.getSecondcategory())) {
                int pos = mChannalIDList.indexOf(messageEvent.getSecondcategory());
                if (pos >= 0) viewPager.setCurrentItem(pos, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates page fragments from newsList on demand; FragmentStatePagerAdapter saves and destroys
     * off-screen pages.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore categoryMore = newsList == null ? null : newsList
                    .get(position);
            if (categoryMore == null) {
                System.out.println("这里返回为空");
                return null;
            }
            // Exlink is checked first, so a channel with both flags gets RecyclerViewMoreHeadFrag.
            // Only a community channel without exlink gets CommunityListSecondFrag, and all other
            // channels also fall back to RecyclerViewMoreHeadFrag.
            boolean isExlink = categoryMore.isExlink();
            boolean isCommunity = categoryMore.isCommunity();
            if (isExlink) {
                return RecyclerViewMoreHeadFrag.getInstance(categoryMore);
            }
            if (isCommunity) {
                return CommunityListSecondFrag.getInstance(categoryMore);
            }
            return RecyclerViewMoreHeadFrag.getInstance(categoryMore);
        }

        @Override
        public int getCount() {
            // Evaluates to the size of newsList, or 0 when the list is null.
            return newsList == null ? 0 : newsList.size() == 0 ? 0 : newsList
                    .size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with an empty string turns a null channel name into the text "null".
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the private mChildFragmentManager field declared on Fragment to null through
        // reflection. If that field is absent or inaccessible, the wrapped RuntimeException
        // propagates out of onDetach.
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
}
