/*
 * Lists the user's messages with pull-to-refresh and load-more. setUrl supplies the list address
 * and keeps it in url. onSubLoadFirst parses the inherited response text into mList or chooses an
 * empty or error state, and initView builds the MessageAdapter from whatever mList holds.
 * onRefresh fetches page 1 again and replaces the data, while onLoadMoreRequested fetches the next
 * page and appends it. Tapping an item opens PublicUseFirstActivity with a code chosen by the
 * item's type, and any MessageEvent on the bus triggers a refresh.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.MessageAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.MessageBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.AddressBookActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 消息fragment
 */

public class MyMessageFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyMessageFragment";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;
    //加载更多的尾部
    private View notLoadingView;
    //设置加载更多的List
    private ArrayList<MessageBean.MessageItemBean> mList = new ArrayList<MessageBean.MessageItemBean>();
    private MessageAdapter messageAdapter;
    /**
     * Last requested page. A refresh resets it to 1; load-more raises it before the request and
     * lowers it again on failure, so after page 2 a failed request for 3 leaves it at 2 and a
     * retry asks for 3 again.
     */
    private int page = 1;
    /**
     * Stays empty until setUrl runs; onRefresh and onLoadMoreRequested both send their requests
     * here.
     */
    private String url = "";

    /**
     * Stores the flag in the argument bundle under "type".
     */
    public static MyMessageFragment getInstance(boolean type) {
        MyMessageFragment instance = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", type);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_mymessage;
    }

    /**
     * Clears the shared Constants.ISHASHEAD flag and asks the base class to hide its head.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    /**
     * The same address is kept in url so the refresh and load-more requests reuse it.
     */
    @Override
    public String setUrl() {
        url = NetApi.TOPIC_MSG_LIST;
        return NetApi.TOPIC_MSG_LIST;
    }

    /**
     * Status 1 with at least one result replaces mList and succeeds. Status 1 with no results
     * shows the empty page with a hint, and tapping that page returns to MainActivitySecond. Any
     * other status shows the empty page with text only, and any exception while parsing gives the
     * error state.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            MessageBean messageBean = Utils.fromJson(string, MessageBean.class);
            if (messageBean.status == 1) {
                if (messageBean.result != null && messageBean.result.size() > 0) {
                    mList = messageBean.result;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有消息哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, MainActivitySecond.class);
                            // With CLEAR_TOP and SINGLE_TOP, a MainActivitySecond already in the
                            // task has the activities above it closed and receives this intent,
                            // instead of a second copy being started.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText("暂时没有消息哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e("MyMessageFragment", "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void init() {
        // Needed for onShowMessageEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The "is_community_relative_show" preference decides what is shown. "0" shows all of
        // mList. Any other value, with "1" as the default, shows only mList.get(3), and only when
        // there are more than three messages. For example, five messages show just the fourth one,
        // and three messages show an empty list.
        if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
            messageAdapter = new MessageAdapter(mContext, mList);
            messageAdapter.setOnLoadMoreListener(this);
            messageAdapter.openLoadMore(mList.size());
        } else {
            ArrayList<MessageBean.MessageItemBean> list = new ArrayList<>();
            list.clear();
            if (mList != null && mList.size() > 3) {
                list.add(mList.get(3));
            }
            messageAdapter = new MessageAdapter(mContext, list);
        }
        recyclerview.setAdapter(messageAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //下拉
        swipeLayout.setOnRefreshListener(this);


        // Each item type from 1 to 5 opens PublicUseFirstActivity with a page_login extra: 1 gives
        // 50, 2 gives 70, 3 gives 80, 4 gives 60 and 5 gives 150. Other types do nothing.
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.MessageItemBean item = (MessageBean.MessageItemBean) adapter.getItem(position);
                LogUtil.e(TAG, "position===" + position + "---" + (item != null) + "type==" + item.type);
                if (item != null) {
                    switch (item.type) {
                        case 1:
                            Intent intent1 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent1.putExtra("page_login", 50);
                            getContext().startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent2.putExtra("page_login", 70);
                            getContext().startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent3.putExtra("page_login", 80);
                            getContext().startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent4.putExtra("page_login", 60);
                            getContext().startActivity(intent4);
                            break;
                        case 5:
                            Intent intent5 = new Intent(mContext, PublicUseFirstActivity.class);
                            intent5.putExtra("page_login", 150);
                            getContext().startActivity(intent5);
                            break;
                    }
                }
            }
        });
    }

    //下拉刷新，重新请求数据
    @Override
    public void onRefresh() {
        // Resetting before the request means the next load-more asks for page 2.
        page = 1;
        // Both refresh and load-more send the page number, the fixed site value and the stored
        // session id, which is empty when none is saved.
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("site", "123")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        MessageBean messageBean = Utils.fromJson(response, MessageBean.class);
                        if (messageBean.status == 1) {
                            mList.clear();
                            mList = messageBean.result != null ? messageBean.result : new ArrayList<MessageBean.MessageItemBean>();
                            // The same preference filter as in initView is applied again, so a
                            // refresh shows the same subset of messages.
                            if (SharePreUtil.getString(mContext, "is_community_relative_show", "1").equals("0")) {
                                messageAdapter.setNewData(mList);
                            } else {
                                ArrayList<MessageBean.MessageItemBean> list = new ArrayList<>();
                                list.clear();
                                if (mList != null && mList.size() > 3) {
                                    list.add(mList.get(3));
                                }
                                messageAdapter.setNewData(list);
                            }

                            // Drops the end-of-list footer that showLoadCompleteView may have
                            // added during earlier load-more calls.
                            messageAdapter.removeAllFooterView();
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        } else {
                            // Status 0 empties the list; any other non-1 status keeps the current
                            // items and only stops the spinner.
                            if (messageBean.status == 0) {
                                mList.clear();
                                messageAdapter.setNewData(mList);
                                messageAdapter.removeAllFooterView();
                            }
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }
                });

    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request and lowered in onError and on a non-1 status, so a failed page
        // can be retried.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", "" + page)
                .addParams("site", "123")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        MessageBean messageBean = Utils.fromJson(response, MessageBean.class);
                        if (messageBean.status == 1) {
                            // An empty result at status 1 is treated as the end of the list, and
                            // page keeps its raised value.
                            if (messageBean.result != null && messageBean.result.size() > 0) {
                                messageAdapter.addData(messageBean.result);
                            } else {
                                //没有更多数据了
                                showLoadCompleteView();
                            }
                        } else {
                            page--;
                            showLoadCompleteView();
                        }
                    }
                });
    }

    /**
     * Ends the adapter's loading state and shows the not_loading footer. The footer is inflated
     * once and reused; it is removed from any current parent before being added, because a View
     * can have only one parent. Clearing all footers first keeps exactly one on the list.
     */
    private void showLoadCompleteView() {
        messageAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        messageAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        messageAdapter.addFooterView(notLoadingView);
    }

    /**
     * rl_back opens AddressBookActivity with position 0 and rl_share only shows a toast; every
     * click is then reported to SensorsDataAutoTrackHelper.
     */
    @OnClick({R.id.rl_back, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //收货地址
                Intent intent = new Intent(mContext, AddressBookActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.rl_share:
                showToast("设置");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's content is ignored; any MessageEvent reloads page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent loginEventBean) {
        onRefresh();
    }
}
