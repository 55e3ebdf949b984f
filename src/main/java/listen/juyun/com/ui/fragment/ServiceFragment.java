/*
 * Hosts a tabbed pager of channels whose list comes from one of four channel endpoints chosen by
 * the type argument. init shows the top bar only for type 0, registers with EventBus and loads the
 * channels. Each response rebuilds newsList and mChannalIDList side by side and then creates a
 * fresh pager adapter with one RecyclerViewMoreHeadFrag per channel. A NewsBean event with frame
 * "3" stores a target channel id and reloads the channels, and initAdapter then selects the tab
 * whose id matches. The EventBus registration in init is paired with unregistration in onDestroy.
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

import butterknife.BindView;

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
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;

public class ServiceFragment extends BaseFragment {
    private static final String TAG = "ServiceFragment";
    @BindView(R.id.iv_home_top)
    ImageView iv_home_top;
    @BindView(R.id.tv_home_top_title)
    TextView tv_home_top_title;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.channel_add_im)
    ImageView channel_add_im;
    /**
     * Position i in the pager is channel i of the last response, matching index i of
     * mChannalIDList.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    @BindView(R.id.rl_home_top)
    RelativeLayout rl_home_top;
    private ChannelsAdapter mAdapter;
    private LinearLayoutManager mCartLinearLayoutManager;

    /**
     * Values 0 to 3 select the channel endpoint in getChannels.
     */
    private int type = 0;

    public static ServiceFragment getInstance(int type) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_home_layout;
    }

    @Override
    public void init() {
        type = getArguments().getInt("type");
        if( type == 0) {
            rl_home_top.setVisibility(View.VISIBLE);
        }else {
            rl_home_top.setVisibility(View.GONE);
        }
        // Registration happens once per init and is undone in onDestroy.
        EventBus.getDefault().register(this);
        getChannels();


    }

    /**
     *  获取频道
     */
    private void getChannels() {
        // For a type outside 0 to 3, url keeps its initial value and the request is still issued.
        String url = "";
        if(type == 0) {
            url = NetApi.HomeChannelList.url;
        }
        if(type == 1) {
            url = NetApi.AuditionChannellList.url;
        }
        if(type == 2) {
            url = NetApi.ServiceChannelList.url;
        }
        if(type == 3) {
            url = NetApi.LifeChannelList.url;
        }

        Utils.OkhttpGet()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.showToast(mContext, "网络错误，获取栏目失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            // The body must be a top-level JSON array whose elements each carry
                            // channelName, channelID, listUrl and exlink. A missing key throws
                            // JSONException, which skips initAdapter after the lists have been
                            // cleared and partly refilled.
                            JSONArray jsonArray = new JSONArray(response);
                            mChannalIDList.clear();
                            newsList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectType = (JSONObject) jsonArray.get(i);
                                CategoryMore more = new CategoryMore();
                                more.setChannelName(jsonObjectType.getString("channelName"));
                                more.setChannelID(jsonObjectType.getString("channelID"));
                                mChannalIDList.add(jsonObjectType.getString("channelID"));
                                more.setListUrl(jsonObjectType.getString("listUrl"));
                                more.setExlink(jsonObjectType.getBoolean("exlink"));

                                newsList.add(more);
                            }

                            // Up to seven channels fit as fixed tabs, while eight or more scroll.
                            // For example, 5 channels give fixed tabs and 9 give scrollable ones.
                            if (newsList == null || newsList.size() <= 7) {
                                tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                                tablayout.setTabMode(TabLayout.MODE_FIXED);
                            } else {
                                tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                                tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }

                            initAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Kept index-aligned with newsList so that a channel id maps straight to its tab position.
     */
    ArrayList<String> mChannalIDList = new ArrayList<>();

    /**
     * Set only by a frame "3" event and never reset, so every later reload re-applies the same tab
     * selection.
     */
    private String mFrame = "";
    private String mSecondcategory = "";

    private void initAdapter() {
        try {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mAdapter = new ChannelsAdapter(getChildFragmentManager());

            viewPager.setAdapter(mAdapter);
            tablayout.setupWithViewPager(viewPager);

            // jump to the channel requested by the last event
            if(mFrame.equals("3")) {
                // Worked example: with ids ["a","b","c"] and mSecondcategory "c", the index is 2
                // and that tab is selected. An unknown id gives -1, and the pager stays on its
                // first page.
                int index = mChannalIDList.indexOf(mSecondcategory);
                if(index >= 0) {
                    viewPager.setCurrentItem(index,true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can touch views.
     * Events with any other frame, or with an empty category, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean event) {
        if (event != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(event.getFrame()) && !TextUtils.isEmpty(event.getSecondcategory()) && event.getFrame().equals("3")) {
                mFrame = event.getFrame();
                mSecondcategory = event.getSecondcategory();
                // The lists are emptied here and again when the reloaded response arrives.
                if(mChannalIDList != null) {
                    mChannalIDList.clear();
                }
                if(newsList!=null) {
                    newsList.clear();
                }
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                getChannels();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

    /**
     * The adapter reads the outer newsList live, so its page count and titles reflect whatever the
     * list holds when they are asked for.
     */
    private class ChannelsAdapter extends FragmentStatePagerAdapter {

        public ChannelsAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            System.out.println("----=============");
            // Every channel becomes a RecyclerViewMoreHeadFrag built from its CategoryMore.
            CategoryMore item = newsList == null ? null : newsList.get(position);
            if (item == null) {
                System.out.println("这里返回为空");
                return null;
            }

            String channelID = item.getType();
            LogUtil.i("sssssssss", channelID);
            if (CommonUtils.isNull(channelID))
                return RecyclerViewMoreHeadFrag.getInstance(item);
            else
                return RecyclerViewMoreHeadFrag.getInstance(item);
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages and therefore no tabs.
            return newsList == null ? 0 : newsList.size() == 0 ? 0 : newsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Concatenating with an empty string turns a null channel name into the text "null".
            return newsList == null ? "" : "" + newsList.get(position).getChannelName();
        }
    }

}
