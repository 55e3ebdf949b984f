/*
 * Shows a row of channel tabs above a pager whose pages are child fragments, one per channel
 * fetched from the server. getInstance stores a type and an optional list URL in the arguments,
 * and init reads them, shows the top bar only for type 0, registers on the EventBus and calls
 * getChannels. getChannels picks the address, parses the JSON array into newsList and
 * mChannalIDList, then initAdapter builds a fresh ChannelsAdapter from them. A NewsBean event with
 * frame "4" stores a target channel ID and refetches, so initAdapter can move to that tab once the
 * list is rebuilt.
 */
package listen.juyun.com.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeFragment extends BaseFragment {


    TextView tv_home_top_title;
    /**
     * Both values are read back in init; an empty or null listUrl makes getChannels fall back to
     * an address chosen by type.
     */
    public static LifeFragment getInstance(int type, String listUrl) {
        LifeFragment fragment = new LifeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout_life;
    }

    private static final String TAG = "LifeFragment";
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    ImageView channel_add_im;//加号
    /**
     * Kept parallel to mChannalIDList: index i of both lists describes the same channel, which
     * lets initAdapter turn a channel ID into a pager position.
     */
    public List<CategoryMore> newsList = new ArrayList<CategoryMore>();
    private ChannelsAdapter mAdapter;

    private int type = 0;
    @BindView(R.id.rl_home_top)
    RelativeLayout rl_home_top;
    ImageView iv_home_top;
    ArrayList<String> mChannalIDList = new ArrayList<>();
    /**
     * mFrame and mSecondcategory are set only by onShowMessageEvent; while mFrame is not "4",
     * initAdapter never changes the selected tab.
     */
    private String mFrame = "";
    private String mSecondcategory = "";//第二栏目ID
    private String listUrl = "";
    @BindView(R.id.view_status)
    TextView view_status;

    @Override
    public void init() {
        // Sizes the placeholder view to the status bar height so the content below starts under
        // the bar.
        ViewGroup.LayoutParams layoutParams = view_status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        view_status.setLayoutParams(layoutParams);
        type = getArguments().getInt("type");
        listUrl = getArguments().getString("listUrl");
        if (type == 0) {
            rl_home_top.setVisibility(View.VISIBLE);
        } else {
            rl_home_top.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroy, so events can trigger refetches for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        getChannels();
    }
    @Override
    public void initData() {}
    @Override
    public void initListener() {}
    private void getChannels() {

        String url = "";
        if(!TextUtils.isEmpty(listUrl)){
            // A relative path gets the home base URL in front, and the result is written back to
            // listUrl. A later refetch from an event therefore sees an absolute address, and the
            // "http" check stops the prefix being added twice.
            if(!listUrl.contains("http")){
                listUrl = NetApi.getHomeURL()+ listUrl;
            }
            url = listUrl;
        }else{
            // Types 1 to 3 each replace the type 0 default; any other type leaves the address
            // empty.
            url = type == 0 ? NetApi.HomeChannelList.url : "";
            if (type == 1) {
                url = NetApi.AuditionChannellList.url;
            }
            if (type == 2) {
                url = NetApi.ServiceChannelList.url;
            }
            if (type == 3) {
                url = NetApi.LifeChannelList.url;
            }
        }
        Utils.OkhttpGet().url(url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.showToast(mContext, "网络错误，获取栏目失败");
            }

            @Override
            public void onResponse(String ss, int id) {
                try {
                    JSONArray jsonArray = new JSONArray(ss);
                    // Channels are parsed into local lists and copied in only once the whole
                    // array is read, so a refetch replaces channels rather than appending. A
                    // JSONException partway through leaves the current lists and adapter as they are.
                    ArrayList<String> idList = new ArrayList<>();
                    List<CategoryMore> channelList = new ArrayList<CategoryMore>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsobj = (JSONObject) (jsonArray.get(i));
                        CategoryMore channelInfo = new CategoryMore();
                        channelInfo.setChannelName(jsobj.getString("channelName"));
                        channelInfo.setChannelID(jsobj.getString("channelID"));
                        idList.add(jsobj.getString("channelID"));
                        channelInfo.setListUrl(jsobj.getString("listUrl"));
                        channelInfo.setExlink(jsobj.getBoolean("exlink"));
                        channelInfo.setCommunity(jsobj.optBoolean("community"));
                        channelInfo.setType(jsobj.optString("type"));
                        channelList.add(channelInfo);
                    }
                    mChannalIDList.clear();
                    mChannalIDList.addAll(idList);
                    newsList.clear();
                    newsList.addAll(channelList);
                    // With three or more channels the tabs become scrollable and centred; with
                    // fewer, the tab mode from the layout stays.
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

    //导航栏适配器
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);

        }

        /**
         * The page type follows the channel: a community channel gets CommunitySecondFrag, a
         * channel whose type CommonUtils.isNull rejects gets RecyclerViewMoreFragment, and any
         * other gets RecyclerViewMoreHeadFrag.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            System.out.println("----=============");
            CategoryMore cm = newsList == null ? null : newsList.get(position);
            if (cm == null) {
                System.out.println("这里返回为空");
                return fragment;
            }
            boolean community = cm.isCommunity();
            String type = cm.getType();
            LogUtil.i("sssssssss", type);
            if (community) {
                fragment = CommunitySecondFrag.getInstance(cm);
            } else {
                if (!CommonUtils.isNull(type)) {
                    fragment = RecyclerViewMoreFragment.getInstance(cm);
                } else {
                    fragment = RecyclerViewMoreHeadFrag.getInstance(cm);
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return newsList == null ? 0 : newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return newsList == null ? "" : (newsList.get(position).getChannelName() + "");
        }
    }

    /**
     * A new adapter is made after every successful fetch, so the pager and tabs are always rebuilt
     * from the current newsList.
     */
    private void initAdapter() {
        try {
            mAdapter = new ChannelsAdapter(getChildFragmentManager());
            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);
            // With channel IDs [a, b, c] and a stored second category of c, indexOf gives 2 and
            // the pager scrolls to the third tab; an ID not in the list gives -1 and the tab is
            // left as it is.
            if (mFrame.equals("4")) {
                //对应二级跳转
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
     * @Description: 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean buttonInfo) {
        // Acts only when the bean has both a frame and a second category and the frame is "4". The
        // values are stored and the channels refetched, and the actual tab change happens later in
        // initAdapter.
        if (buttonInfo != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(buttonInfo.getFrame()) && !TextUtils.isEmpty(buttonInfo.getSecondcategory())) {
                if (buttonInfo.getFrame().equals("4")) {
                    mFrame = buttonInfo.getFrame();
                    mSecondcategory = buttonInfo.getSecondcategory();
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

}
