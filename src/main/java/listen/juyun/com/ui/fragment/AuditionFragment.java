/*
 * Loads a list of channels as JSON and shows one child page per channel in a ViewPager linked to a
 * TabLayout. init sizes the status-bar spacer and reads the type and listUrl arguments. It then
 * registers for EventBus events and calls getChannels, whose response rebuilds newsList and the
 * parallel mChannalIDList, styles the tabs, and creates a fresh ChannelsAdapter. A NewsBean event
 * with frame "2" stores a target channel ID and refetches, so initAdapter can jump to that
 * channel's tab. The subscription started in init is removed in onDestroy.
 */
package listen.juyun.com.ui.fragment;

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

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.utils.CommonUtils;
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
import tide.juyun.com.ui.fragment.CommunitySecondFrag;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

/**
 * tab选择
 */

public class AuditionFragment extends BaseFragment {
    private static final String TAG = "AuditionFragment";

    RelativeLayout rl_tab;
    ImageView channel_add_im;
    View view_line;
    TextView textView;
    ViewPager viewPager;
    TabLayout tablayout;
    View view_status;
    RelativeLayout rl_home_top;
    LinearLayout ll_top_new;
    ImageView iv_home_top;
    TextView tv_home_top_title;






    private LinearLayoutManager mCartLinearLayoutManager;
    private ChannelsAdapter mAdapter;
    /**
     * Rebuilt on every successful response. ChannelsAdapter reads it directly, so its order is the
     * tab order.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private int type = 0;
    /**
     * Holds channel IDs in the same order as newsList, so an ID's index here is its tab position.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();
    /**
     * Set only by a NewsBean event. Once it is "2", every later rebuild also tries to select
     * mSecondcategory.
     */
    private String mFrame = "";
    private String mSecondcategory = "";
    /**
     * The initial " " is replaced by the argument in init. A missing argument gives null, which
     * getChannels treats as empty.
     */
    private String listUrl = " ";

    public static AuditionFragment getInstance(int type,String listUrl) {
        AuditionFragment fragment = new AuditionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void initData() {


    }

    @Override public void initView() {


    }

    @Override
    public void initListener() {
        //切换tab
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.e(TAG,"onTabSelected");
                // Restyles the chosen tab's text and switches the pager without animation. The
                // unselected handler restores the old tab's style.
                int  mCurrentPosition=tab.getPosition();
                Utils.setTabTextStyle(tablayout,true,mCurrentPosition);
                viewPager.setCurrentItem(tab.getPosition(), false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                int  mUnSelectedPosition=tab.getPosition();
                Utils.setTabTextStyle(tablayout,false,mUnSelectedPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void init() {
        /**
         *全局沉浸 关键代码
         */
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        // The spacer is made as tall as the status bar so the content starts below it.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);

        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");

        // Only type 0 keeps the top header views; any other type hides them.
        if (type != 0) {
            ll_top_new.setVisibility(View.GONE);
            rl_home_top.setVisibility(View.GONE);
        }

        // Registration must come before any NewsBean event can be delivered, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        getChannels();

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout_other;
    }

    private void getChannels() {
        String url="";
        // An explicit listUrl takes precedence over the type. A relative path gets the home URL
        // prefix, and the field is updated so later refetches reuse the full address.
        if(!TextUtils.isEmpty(listUrl)){
            if (!listUrl.contains("http")) {
                listUrl = NetApi.getHomeURL() + listUrl;
            }
            url = listUrl;
        }else {
            // With no listUrl, type selects the list: 0 home, 1 audition, 2 service, 3 life. Any
            // other type leaves url as "".
            url = type == 0 ? NetApi.HomeChannelList.url : "";
            if (type == 1) {
                url = NetApi.AuditionChannellList.url;
            }
            if (type==2) {
                url = NetApi.ServiceChannelList.url;
            }
            if (type==3) {
                url = NetApi.LifeChannelList.url;
            }
        }

        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络错误，获取栏目失败");
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    // The response must be a JSON array. Each element needs every key read below,
                    // because getString or getBoolean throws on a missing one.
                    JSONArray array = new JSONArray(response);
                    // The channels are parsed into new lists first. A JSONException part-way
                    // leaves both lists and the old adapter as they were and skips initAdapter.
                    List<CategoryMore> parsedList = new ArrayList<>();
                    ArrayList<String> parsedIDs = new ArrayList<>();
                    CategoryMore categoryMore = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        categoryMore = new CategoryMore();
                        categoryMore.setChannelName(obj.getString("channelName"));
                        categoryMore.setChannelID(obj.getString("channelID"));
                        parsedIDs.add(obj.getString("channelID"));
                        categoryMore.setListUrl(obj.getString("listUrl"));
                        categoryMore.setExlink(obj.getBoolean("exlink"));
                        categoryMore.setCommunity(obj.getBoolean("community"));
                        categoryMore.setBaoliao(obj.getBoolean("baoliao"));

                        parsedList.add(categoryMore);
                    }
                    mChannalIDList.clear();
                    newsList.clear();
                    mChannalIDList.addAll(parsedIDs);
                    newsList.addAll(parsedList);
                    // A reply that comes after the user left keeps the lists but styles no tabs,
                    // since a detached fragment has no resources to read.
                    if (getActivity() == null) {
                        return;
                    }

                    // Four or more channels, for example five, make the tabs scrollable so they
                    // are not squeezed into the width.
                    if (newsList != null && newsList.size()>=4) {
                            tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }

                    // With zero or one channel the tab strip is hidden and the single channel name
                    // is shown as a plain title. With zero channels the title text is left as it
                    // was but still shown.
                    if(newsList != null && newsList.size()<=1){
                        tablayout.setVisibility(View.GONE);
                        if (!newsList.isEmpty()) {
                            textView.setText(newsList.get(0).getChannelName());
                        }
                        textView.setVisibility(View.VISIBLE);
                        tablayout.setTabTextColors(getResources().getColor(R.color.jushi_main_title_word_color),getResources().getColor(R.color.jushi_main_title_word_color));
                        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.jushi_white));
                    }else {
                        tablayout.setTabTextColors(getResources().getColor(R.color.jushi_main_title_word_color),getResources().getColor(R.color.jushi_main_blue));
                        view_line.setVisibility(View.GONE);
                        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.jushi_main_blue));
                    }
                    initAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initAdapter() {
        try {
            // A new adapter is created on every load, so pages are rebuilt from the current
            // newsList.
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);

            /**
             *选中当前列表
             *
             */

            if (mFrame.equals("2")) {
                // indexOf returns -1 when the requested channel is not in the list, and then the
                // current tab is kept.
                int index = mChannalIDList.indexOf(mSecondcategory);

                if (index >= 0) {
                    viewPager.setCurrentItem(index, true);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsBean) {
        if (newsBean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            // Only events with both frame and secondcategory non-empty and frame equal to "2"
            // cause a refetch. Everything else is ignored.
            if(!TextUtils.isEmpty(newsBean.getFrame()) && !TextUtils.isEmpty(newsBean.getSecondcategory())){
                if (newsBean.getFrame().equals("2")) {
                    mFrame = newsBean.getFrame();
                    mSecondcategory = newsBean.getSecondcategory();
                    getChannels();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int postion) {
            System.out.println("----=============");
            // Picks the page type per channel. Community channels get CommunitySecondFrag.
            // Otherwise, if CommonUtils.isNull says the channel type is present, the page is
            // RecyclerViewMoreFragment, and if not it is RecyclerViewMoreHeadFrag.
            CategoryMore categoryMore = null == newsList ? null : newsList.get(postion);
            if (null == categoryMore) {
                System.out.println("这里返回为空");
                return null;
            } else {


                boolean community = categoryMore.isCommunity();
                String frame = categoryMore.getType();
                LogUtil.i("sssssssss",frame);

                if(community){
                    return CommunitySecondFrag.getInstance(categoryMore);
                } else {
                    if (!CommonUtils.isNull(frame)) {
                        return RecyclerViewMoreFragment.getInstance(categoryMore);
                    }else{
                        return RecyclerViewMoreHeadFrag.getInstance(categoryMore);
                    }
                }
            }

        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list; otherwise it returns the list size.
            return null == newsList || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with "" always gives a String, so a null channel name shows as "null".
            return null == newsList ? "" : "" + newsList.get(position).getChannelName();
        }

    }
}
