/*
 * Shows a row of channel tabs over a pager of per-channel list fragments. init sizes a status-bar
 * spacer, reads the "type" and "listUrl" arguments, registers with the event bus and calls
 * getChannels. getChannels fetches a JSON array of channels, rebuilds newsList and mChannalIDList
 * from it, then calls initAdapter to attach a fresh ChannelsAdapter to the pager and tabs. A
 * NewsBean event with frame "4" stores the wanted channel ID and fetches again, so initAdapter can
 * move the pager to that channel once the new list arrives.
 */
package tide.juyun.com.ui.fragment;

import listen.juyun.com.ui.fragment.RecyclerViewMoreFragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class LifeFragment extends BaseFragment {
    private static final String TAG = "LifeFragment";
    @BindView(R.id.iv_home_top)
    ImageView iv_home_top;
    @BindView(R.id.tv_home_top_title)
    TextView tv_home_top_title;
    @BindView(R.id.rl_home_top)
    RelativeLayout rl_home_top;
    @BindView(R.id.view_status)
    TextView view_status;
    @BindView(R.id.channel_add_im)
    ImageView channel_add_im;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ChannelsAdapter mAdapter;
    public List<CategoryMore> newsList = new ArrayList<>();
    /**
     * Picks which built-in channel list getChannels falls back to when no listUrl was passed, and
     * whether the top bar is shown.
     */
    private int type = 0;//0:首页，1:试听,2:便民服务,3:生活
    /**
     * Channel IDs in the same order as newsList, so an ID's index here is its pager position;
     * initAdapter looks up mSecondcategory in it.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();

    /**
     * init reads both values back from getArguments(), so they travel in the argument bundle under
     * "type" and "listUrl".
     */
    public static LifeFragment getInstance(int type,String listUrl) {
        LifeFragment instance = new LifeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl",listUrl);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    public int setLayoutId() {
        return R.layout.home_layout_life;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        // The spacer view gets the status bar's height so the content below starts under the
        // status bar.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        // Only type 0 shows the top bar; every other type hides it without keeping its space
        // (GONE).
        if (type == 0) {
            rl_home_top.setVisibility(View.VISIBLE);
        } else {
            rl_home_top.setVisibility(View.GONE);
        }

        // Needed for onShowMessageEvent to receive jump events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        getChannels();
    }

    @Override
    public void initData() {

    }

    /**
     * After the first getChannels call a relative value here is replaced by its absolute form.
     */
    private String listUrl = "";

    //获取栏目
    private void getChannels() {
        String listUrl;
        if (!TextUtils.isEmpty(this.listUrl)) {
            // A value without "http" gets NetApi.getHomeURL() prepended and is written back to the
            // field. For example "a/list" becomes getHomeURL() + "a/list" on the first call, and a
            // later call from the jump event sees "http" and uses it unchanged.
            if (!this.listUrl.contains("http")) {
                this.listUrl = NetApi.getHomeURL() + this.listUrl;
            }
            listUrl = this.listUrl;
        } else {
            // With no URL argument, type chooses the list; a type outside 0 to 3 leaves the URL
            // empty.
            listUrl = "";
            if (type == 0) {
                listUrl = NetApi.HomeChannelList.url;
            }
            if (type == 1) {
                listUrl = NetApi.AuditionChannellList.url;
            }
            if (type == 2) {
                listUrl = NetApi.ServiceChannelList.url;
            }
            if (type == 3) {
                listUrl = NetApi.LifeChannelList.url;
            }
        }
        Utils.OkhttpGet()
                .url(listUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Utils.showToast(mContext, "网络错误，获取栏目失败");
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            // Each array element must carry channelName, channelID, listUrl and
                            // exlink; a missing key throws JSONException, which skips the rest of
                            // the loop and initAdapter and leaves the current lists as they are.
                            JSONArray jsonArray = new JSONArray(response);
                            // Channels are parsed into local lists and copied in together once
                            // the whole array is read, so their indices stay aligned and a fetch
                            // triggered by an event replaces the channels instead of appending.
                            ArrayList<String> idList = new ArrayList<>();
                            List<CategoryMore> channelList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject childJson = (JSONObject) jsonArray.get(i);
                                CategoryMore newsChanelsItemBean = new CategoryMore();
                                newsChanelsItemBean.setChannelName(childJson.getString("channelName"));
                                newsChanelsItemBean.setChannelID(childJson.getString("channelID"));
                                idList.add(childJson.getString("channelID"));
                                newsChanelsItemBean.setListUrl(childJson.getString("listUrl"));
                                newsChanelsItemBean.setExlink(childJson.getBoolean("exlink"));
                                newsChanelsItemBean.setCommunity(childJson.optBoolean("community"));
                                newsChanelsItemBean.setType(childJson.optString("type"));
                                channelList.add(newsChanelsItemBean);
                            }
                            mChannalIDList.clear();
                            mChannalIDList.addAll(idList);
                            newsList.clear();
                            newsList.addAll(channelList);
                            // Three or more channels make the tabs scrollable and centred; with
                            // one or two the tab settings from the layout are kept.
                            if (newsList != null && newsList.size() >= 3) {
                                tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            initAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showToast(mContext, "获取栏目失败");
                        }
                    }
                });
    }

    /**
     * A new adapter is built on every fetch so the pager reflects the rebuilt newsList, and
     * setupWithViewPager recreates the tabs from getPageTitle. While a jump is pending (mFrame
     * "4") the pager moves to mSecondcategory's index; an ID not in the list gives -1 and no move.
     */
    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);
            if (mFrame.equals("4")) {
                int indexOf = mChannalIDList.indexOf(mSecondcategory);
                if (indexOf >= 0) {
                    viewPager.setCurrentItem(indexOf, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 点击跳转 指定 频道
     */
    private String mFrame = "";
    /**
     * Set only by onShowMessageEvent and read by initAdapter; mFrame keeps "4" afterwards, so
     * later rebuilds jump to the same channel again.
     */
    private String mSecondcategory = "";

    /**
     * Delivered on the main thread. Only an event with a non-empty frame of "4" and a non-empty
     * secondcategory acts; the jump itself happens in initAdapter after the channel request
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean newsBean) {
        if (newsBean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(newsBean.getFrame()) && !TextUtils.isEmpty(newsBean.getSecondcategory())) {
                if (newsBean.getFrame().equals("4")) {
                    mFrame = newsBean.getFrame();
                    mSecondcategory = newsBean.getSecondcategory();
                    //获取栏目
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

    /**
     * getItem picks the page fragment per channel: the community flag gives
     * CoordCommunityFragment, otherwise a type that CommonUtils.isNull rejects gives
     * RecyclerViewMoreHeadFrag and any other type gives RecyclerViewMoreFragment.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {
        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            CategoryMore newsChanelsItemBean = newsList == null ? null : newsList.get(position);
            if (newsChanelsItemBean == null) {
                System.out.println("这里返回为空");
                return null;
            }
            boolean community = newsChanelsItemBean.isCommunity();
            String type = newsChanelsItemBean.getType();
            LogUtil.i("sssssssss", type);
            if (community) {
                return CoordCommunityFragment.getInstance(newsChanelsItemBean);
            } else if (!CommonUtils.isNull(type)) {
                return RecyclerViewMoreFragment.getInstance(newsChanelsItemBean);

            } else {
                return RecyclerViewMoreHeadFrag.getInstance(newsChanelsItemBean);
            }
        }

        @Override
        public int getCount() {
            // Zero pages when newsList is null or empty, otherwise one page per channel.
            return newsList == null || newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the channel names in newsList order.
            return newsList != null ? "" + newsList.get(position).getChannelName() : "";
        }
    }
}
