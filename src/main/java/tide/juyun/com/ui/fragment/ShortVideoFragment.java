/*
 * Shows short-video posts as a two-column staggered grid, loaded ten at a time from the topic
 * video list endpoint, with pull-to-refresh, load-more, a like toggle per item and a publish
 * button. BaseFragment drives the setup: init builds the adapter, initView styles the refresh
 * spinner, initData loads page 1 and initListener wires clicks, paging and refresh. swip_layout
 * and rv_content must already be bound by ShortVideoFragment_ViewBinding before init runs. The
 * page counter, zancount and mZanPosition are shared by several callbacks: zancount and
 * mZanPosition are set just before a like request and read in its response.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import listen.juyun.com.R;

import okhttp3.Call;

import tide.juyun.com.adapter.ShortVideoAdapter;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.CommunityListBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.FavorBean2;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PuplishTopicActivity;
import tide.juyun.com.ui.activitys.ScrollShortVideoActivity2;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class ShortVideoFragment extends BaseFragment {

    /**
     * Reset to 1 on every refresh and incremented before each load-more request. It is also passed
     * to the player screen so that screen knows how far paging has reached.
     */
    private int page = 1;

    /**
     * Like count of the item last tapped, parsed in the child-click handler. The like response
     * then raises or lowers it by one and writes it back to the item as a string.
     */
    private int zancount;
    /**
     * Set before each like request and read in its response to remove the user's own avatar when a
     * like is taken back.
     */
    private int mZanPosition = -1;

    SwipeRefreshLayout swip_layout;

    RecyclerView rv_content;
    //短视频
    ShortVideoAdapter shortVideoAdapter;
    /**
     * Read from the arguments in init and sent as request parameters; stays null when the
     * no-argument factory created the fragment.
     */
    private String topiccategory;
    private String userid;
    /**
     * Static, so every instance shares it and the factory called last decides its value. It is
     * read only by the null check in getFirstPage and as the "url" extra sent to
     * ScrollShortVideoActivity2.
     */
    private static String url;

    /**
     * Sets url but attaches no arguments, so topiccategory and userid stay null for this instance.
     */
    public static ShortVideoFragment getInstance(){
        url=NetApi.TOPIC_VIDEO;
        return new ShortVideoFragment();
    }
    /**
     * Keeps the two values in the arguments Bundle so they survive re-creation of the fragment;
     * init reads them back.
     */
    public static ShortVideoFragment getInstance(String topiccategory,String userid){
        ShortVideoFragment fragment=new ShortVideoFragment();
        url=NetApi.POST_OTHER;
        Bundle bundle=new Bundle();
        bundle.putString("topiccategory",topiccategory);
        bundle.putString("userid",userid);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_short_video;
    }

    @Override
    public void init() {
        if(getArguments()!=null){
            topiccategory=getArguments().getString("topiccategory");
            userid=getArguments().getString("userid");
        }
        // The adapter is created here, so initListener, which registers listeners on it, depends
        // on init having run first.
        shortVideoAdapter = new ShortVideoAdapter();
        rv_content.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_content.setAdapter(shortVideoAdapter);

    }

    @Override
    public void initView() {
        // Spinner colours come from two resource classes: the app's R and the zxing library's R.
        swip_layout.setColorSchemeResources(R.color.main_blue, com.zxinglib.R.color.colorAccent);
    }

    @Override
    public void initData() {
        getFirstPage();
    }

    /**
     * Click target bound to rl_jump. Users flagged as logged in through the login_state preference
     * go to the publish screen; everyone else goes to login.
     */
    public void setJump(View view){
        if (SharePreUtil.getBoolean(mContext,"login_state",false)){
            startActivity( new Intent(mContext,PuplishTopicActivity.class));
        }else {
            startActivity(new Intent( mContext,LoginNewActivity.class));
        }
    }

    /**
     * Used for the first load and for pull-to-refresh. It always resets page to 1 and replaces the
     * adapter's data. It stops early when url is null, which means no factory has set it yet.
     */
    private void getFirstPage(){
        page=1;
        if(url==null){
            return;
        }
        // Asks for 10 items per page, isvideo 1, and the session id kept in preferences (an empty
        // string if none is stored).
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_VIDEO_LIST)
                .addParams("site", "123")
                .addParams("page", page)
                .addParams("per_num", 10)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("isvideo",1)
                .addParams("topiccategory",topiccategory)
                .addParams("userid",userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The spinner is stopped on the error path and the success path alike, so
                        // a later swipe can start a new refresh.
                        swip_layout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        swip_layout.setRefreshing(false);
                        try {
                            // A parse failure, or a null bean, lands in the empty catch, and the
                            // list on screen stays as it was.
                            CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                            if (bean.getStatus() == 1) {
                                // setNewData replaces the whole list. Items added by earlier
                                // load-more calls are therefore dropped, which matches page going
                                // back to 1.
                                shortVideoAdapter.setNewData(bean.getResult());
                            } else {
                                showToast(bean.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }
                });


    }

    @Override
    public void initListener() {
        // Child clicks are treated as taps on the like control. The item's current count is
        // captured first; a missing or non-numeric value becomes 0, so "12" gives 12 and "" gives
        // 0.
        shortVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    zancount = Integer.parseInt(shortVideoAdapter.getData().get(position).getZancount());
                } catch (Exception e) {
                    zancount = 0;
                }
                // contentid is passed as both arguments, so the empty check in doDianZan and both
                // the id and docid parameters use the same value.
                doDianZan(shortVideoAdapter.getData().get(position).getContentid(),
                        shortVideoAdapter.getData().get(position).getContentid(), position);
            }
        });

        shortVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the player with every loaded item, the tapped position, the current page
                // and url. With these the player can start at the tapped video and keep paging.
                Intent intent = new Intent(getContext(),ScrollShortVideoActivity2.class);
                CommunityListBean listBean = new CommunityListBean();
                // The cast needs the adapter's backing list to actually be an ArrayList; any other
                // list type would throw ClassCastException here.
                listBean.setResult((ArrayList<CommunityListItemBean>) shortVideoAdapter.getData());

                intent.putExtra("VideoList", listBean);
                intent.putExtra("pos", position);
                intent.putExtra("page", page);
                intent.putExtra("url", url);
                startActivity(intent);

            }
        });

        shortVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page moves forward before the request is sent. All other parameters are the same
                // as in getFirstPage.
                page++;
                Utils.OkhttpGet()
                        .url(NetApi.TOPIC_VIDEO_LIST)
                        .addParams("site", "123")
                        .addParams("page", page)
                        .addParams("per_num", 10)
                        .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                        .addParams("isvideo",1)
                        .addParams("topiccategory",topiccategory)
                        .addParams("userid",userid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                swip_layout.setRefreshing(false);
                                page--;
                                shortVideoAdapter.loadMoreFail();
                            }

                            @Override
                            public void onResponse(Call call, String response) {
                                swip_layout.setRefreshing(false);
                                try {
                                    CommunityListBean bean = Utils.fromJson(response, CommunityListBean.class);
                                    if (bean.getStatus() == 1) {
                                        // A non-empty page is appended and loading is re-armed; a
                                        // null or empty page ends paging. For example, a 4-item
                                        // page is still appended, and only the next request, if it
                                        // returns 0 items, calls loadMoreEnd.
                                        if (bean.getResult() != null && !bean.getResult().isEmpty()) {
                                            shortVideoAdapter.addData(bean.getResult());
                                            shortVideoAdapter.loadMoreComplete();
                                        } else if (bean.getResult() != null && (bean.getResult().isEmpty() || bean.getResult().size() < 10)) {
                                            shortVideoAdapter.loadMoreEnd();
                                        } else {
                                            shortVideoAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        // A non-1 status or a parse error marks the load as
                                        // failed, so the adapter's retry state is shown instead of
                                        // ending.
                                        page--;
                                        shortVideoAdapter.loadMoreFail();
                                    }
                                } catch (Exception e) {
                                    page--;
                                    shortVideoAdapter.loadMoreFail();

                                }
                            }
                        });
            }
        }, rv_content);
        // A swipe reloads from page 1 through the same path as the first load.
        swip_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFirstPage();
            }
        });

    }

    /**
     * Toggles the like on the item at pos and updates that item in place. It does nothing when
     * either id is empty, and sends logged-out users to the login screen instead. The server's
     * reply message decides whether the like was added or removed.
     */
    private void doDianZan(String globalid, String id, final int pos) {
        if (TextUtils.isEmpty(globalid) || TextUtils.isEmpty(id)) {
            return;
        }
        if (SharePreUtil.getBoolean(mContext, "login_state", false)) {

            // Position of the current user's avatar in this item's like list, if any
            mZanPosition = -1;
            // The search runs only when the item has a like list and canzan is 1. Each avatar is
            // compared with the one stored in preferences, and the last match wins.
            if (shortVideoAdapter.getData().get(pos).getZanlist() != null && shortVideoAdapter.getData().get(pos).getZanlist().size() > 0 && shortVideoAdapter.getData().get(pos).getCanzan() == 1) {
                for (int i = 0; i < shortVideoAdapter.getData().get(pos).getZanlist().size(); i++) {
                    if (shortVideoAdapter.getData().get(pos).getZanlist().get(i).getAvatar().equals(SharePreUtil.getString(
                            mContext, "avatar", ""))) {
                        mZanPosition = i;
                    }
                }
            }

            final int startCount = zancount;
            final int zanPos = mZanPosition;
            // The session falls back to a single space when none is stored. The device id is sent
            // as serial.
            Utils.OkhttpGet()
                    .url(NetApi.TOPIC_ZAN)
                    .addParams("id", globalid)
                    .addParams("session", SharePreUtil.getString(mContext, "session_id", " "))
                    .addParams("docid", id)
                    .addParams("serial", DeviceInfoUtils.getDeviceId(mContext))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("点赞异常", e.toString());
                            Utils.showToast(mContext, "访问接口出错！");
                        }

                        @Override
                        public void onResponse(Call call, String s) {
                            // Only code 1 changes local state. A message containing "取消" is read
                            // as the like being removed; any other success message means it was
                            // added.
                            int code = Utils.getErrcode(s);
                            String errMsg = Utils.getErrMsg(s);
                            if (code == 1) {
                                if (!errMsg.contains("取消")) {
                                    // Adding a like sets canzan to 1 and raises the count by one,
                                    // e.g. 12 becomes 13. The user's avatar goes in at index 0.
                                    // When the list already holds 7, index 0 is removed first, so
                                    // it stays at 7.
                                    shortVideoAdapter.getData().get(pos).setCanzan(1);
                                    zancount = startCount + 1;
                                    shortVideoAdapter.getData().get(pos).setZancount(zancount + "");
                                    if (shortVideoAdapter.getData().get(pos).getZanlist() != null && shortVideoAdapter.getData().get(pos).getZanlist().size() == 7) {
                                        shortVideoAdapter.getData().get(pos).getZanlist().remove(0);
                                    }
                                    if (shortVideoAdapter.getData().get(pos).getZanlist() != null) {
                                        shortVideoAdapter.getData().get(pos).getZanlist().add(0, new FavorBean2(SharePreUtil.getString(mContext, "avatar", "")));
                                    }
                                    // The liked flag for this contentid is also saved in
                                    // preferences, keyed by the content id.
                                    SharePreUtil.saveBooleanZan(mContext, shortVideoAdapter.getData().get(pos).getContentid(), true);
                                } else {
                                    shortVideoAdapter.getData().get(pos).setCanzan(0);
                                    zancount = startCount - 1;
                                    shortVideoAdapter.getData().get(pos).setZancount("" + zancount);
                                    // An entry is removed only when the pre-request search found
                                    // the user's avatar. Otherwise only canzan and the count
                                    // change.
                                    if (zanPos != -1) {
                                        shortVideoAdapter.getData().get(pos).getZanlist().remove(zanPos);
                                    }
                                    SharePreUtil.saveBooleanZan(mContext, shortVideoAdapter.getData().get(pos).getContentid(), false);
                                }

                            }
                            // Runs for every response, including codes other than 1; in that case
                            // the item is redrawn with unchanged data.
                            shortVideoAdapter.notifyItemChanged(pos);

                        }
                    });
        } else {
            startActivity(new Intent(mContext, LoginNewActivity.class));
        }
    }
}
