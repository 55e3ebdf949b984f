/*
 * Builds a tabbed pager of content channels whose list is fetched from one of several channel
 * endpoints, chosen by the "type" argument. The response fills two lists, newsList for channel
 * models and mChannalIDList for their IDs at the same indexes; initAdapter then rebuilds the pager
 * and tabs from them. A failed fetch falls back to a single community tab. A NewsBean event with
 * frame "3" clears both lists, fetches the channels again, and marks a channel ID so that
 * initAdapter can jump to its tab afterwards.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import listen.juyun.com.R;
import listen.juyun.com.listen.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.channel_add_im)
    ImageView channel_add_im;
    @BindView(R.id.iv_home_top)
    ImageView iv_home_top;
    @BindView(R.id.tv_home_top_title)
    TextView tv_home_top_title;
    @BindView(R.id.rl_home_top)
    RelativeLayout rl_home_top;
    private ChannelsAdapter mAdapter;
    private final static String TAG = "ServiceFragment";
    /**
     * Read live by ChannelsAdapter for its count, titles and pages, so it must only be changed
     * together with a rebuild of the adapter.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    private LinearLayoutManager mCartLinearLayoutManager;
    /**
     * Values 0 to 4 each select a channel endpoint. Only 0 shows the top header bar.
     */
    private int type = 0;

    public static CommunityFragment getInstance(int type, String listUrl) {
        CommunityFragment fragment = new CommunityFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        // Expects the arguments that getInstance sets; getArguments() returning null here would
        // throw.
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        if (type == 0) {
            rl_home_top.setVisibility(View.VISIBLE);
        } else {
            rl_home_top.setVisibility(View.GONE);
        }
        // Registration must come before any NewsBean event is expected; onDestroy undoes it.
        EventBus.getDefault().register(this);

        getChannels();
    }

    @Override
    public void initListener() {
    }

    /**
     * Holds channel IDs at the same indexes as newsList, so that an ID found here gives the
     * matching tab position.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();

    /**
     * Set only by onShowMessageEvent. When mFrame is "3", initAdapter selects the tab whose ID
     * equals mSecondcategory.
     */
    private String mFrame = "";//标记要跳转的地方
    private String mSecondcategory = "";
    private String listUrl = " ";

    /**
     * 获取栏目
     */
    private void getChannels() {
        // The assignments are chained so that the last matching type wins. For example, type 2
        // gives the service channel URL, and a type outside 0 to 4 leaves the URL empty.
        String url = type == 0 ? NetApi.HomeChannelList.url : "";
        url = type == 1 ? NetApi.AuditionChannellList.url : url;
        url = type == 2 ? NetApi.ServiceChannelList.url : url;
        url = type == 3 ? NetApi.LifeChannelList.url : url;
        url = type == 4 ? NetApi.CommunityChannelList.url : url;
        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // When the request fails, both lists are rebuilt as one local tab with an empty ID
                // that loads the topic list, so the pager still has a page to show.
                mChannalIDList.clear();
                newsList.clear();
                CategoryMore categoryMore = new CategoryMore();
                categoryMore.setChannelName("社区");
                categoryMore.setChannelID("");
                mChannalIDList.add("");
                categoryMore.setListUrl(NetApi.TOPIC_LIST);
                categoryMore.setExlink(false);

                newsList.add(categoryMore);
                // The fallback list always has one entry, so this branch always picks fixed tab
                // mode.
                if (newsList != null && newsList.size() > 6) {
                    tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tablayout.setTabMode(TabLayout.MODE_FIXED);
                }
                initAdapter();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Expects a JSON array of objects with channelName, channelID, listUrl and
                    // exlink. A missing key or a wrong type throws JSONException, which skips the
                    // tab-mode setup and initAdapter.
                    JSONArray josnary = new JSONArray(response);
                    List<CategoryMore> parsedList = new ArrayList<>();
                    ArrayList<String> parsedIDs = new ArrayList<>();
                    for (int i = 0; i < josnary.length(); i++) {
                        JSONObject js1 = (JSONObject) josnary.get(i);
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelName(js1.getString("channelName"));
                        categoryMore.setChannelID(js1.getString("channelID"));
                        parsedIDs.add(js1.getString("channelID"));
                        categoryMore.setListUrl(js1.getString("listUrl"));
                        categoryMore.setExlink(js1.getBoolean("exlink"));
                        parsedList.add(categoryMore);
                    }
                    mChannalIDList.clear();
                    newsList.clear();
                    mChannalIDList.addAll(parsedIDs);
                    newsList.addAll(parsedList);


                    // More than 7 channels switch the tabs to scrollable mode; 7 or fewer keep
                    // them fixed so they fill the bar's width.
                    if (newsList != null && newsList.size() > 7) {
                        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                        tablayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds a new adapter on every call, and setupWithViewPager recreates the tabs from its page
     * titles. Any exception is caught and printed, so a failed rebuild leaves the previous pager
     * in place.
     */
    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getChildFragmentManager());

            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);
            if (mFrame.equals("3")) {
                // With mChannalIDList ["a","b","c"] and mSecondcategory "b", the index is 1 and
                // the pager scrolls to the second tab. A missing ID gives -1 and the current tab
                // is kept.
                int index = mChannalIDList.indexOf(mSecondcategory);
                if (index >= 0) {
                    viewPager.setCurrentItem(index, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Pages are created per channel through the child fragment manager; FragmentStatePagerAdapter
     * saves the state of off-screen pages instead of keeping them alive.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            System.out.println("----=============");
            CategoryMore model = null;

            if (newsList != null) {
                model = newsList.get(position);
            }

            if (model == null) {
                System.out.println("这里返回为空");
                return null;
            }

            final boolean exlink = model.isExlink();
            final boolean isCommunity = model.isCommunity();

            if (exlink) {
                return RecyclerViewMoreHeadFrag.getInstance(model);
            } else if (isCommunity) {
                return CommunityListSecondFrag.getInstance(model);
            } else {
                return RecyclerViewMoreHeadFrag.getInstance(model);

            }


        }

        @Override
        public int getCount() {
            // Returns 0 for both a null list and an empty list, so no page is requested while the
            // channels are being reloaded.
            return (newsList != null && newsList.size() != 0) ? newsList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }

    //通过反射把子Fragment管理器置空
    @Override
    public void onDetach() {
        // Runs after the superclass has detached. If the private field cannot be found or written,
        // the failure is rethrown as a RuntimeException.
        super.onDetach();
        try {
            Field field_childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            field_childFragmentManager.setAccessible(true);
            field_childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean mNewsBeanEvent) {
        //收到buttonList跳转广播。
        if (mNewsBeanEvent != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            // Events need both a frame and a second category, and only frame "3" triggers a
            // reload. Any other event leaves the tabs as they are.
            if (!TextUtils.isEmpty(mNewsBeanEvent.getFrame()) && !TextUtils.isEmpty(mNewsBeanEvent.getSecondcategory())) {
                if (mNewsBeanEvent.getFrame().equals("3")) {
                    mFrame = mNewsBeanEvent.getFrame();
                    mSecondcategory = mNewsBeanEvent.getSecondcategory();
                    if (mChannalIDList != null) {
                        mChannalIDList.clear();
                    }
                    if (newsList != null) {
                        newsList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The lists are cleared before the refetch so that the tab matching is done
                    // against the freshly loaded IDs.
                    getChannels();

                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
