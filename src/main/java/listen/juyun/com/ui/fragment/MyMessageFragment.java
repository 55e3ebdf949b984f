/*
 * Shows a paged list of messages with pull-to-refresh and load-more. The first page comes through
 * the NetworkBaseFragment flow: setUrl supplies the address, and onSubLoadFirst parses the fetched
 * string into mList and picks the loading state. After that, onRefresh refetches page 1 and
 * replaces the adapter data, and onLoadMoreRequested fetches the next page and appends it. A
 * MessageEvent on the EventBus triggers a refresh, and tapping an item opens
 * PublicUseFirstActivity with a page code chosen by the message type.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.MessageAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.MessageBean;
import listen.juyun.com.bean.event.MessageEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.AddressBookActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMessageFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    RelativeLayout rl_share;
    RelativeLayout rl_back;
    private static final String TAG = "MyMessageFragment";
    private MessageAdapter messageAdapter;
    private ArrayList<MessageBean.MessageItemBean> mList = new ArrayList<>();
    private View notLoadingView;
    /**
     * The last page requested. It returns to 1 on refresh and is stepped back after a failed
     * load-more, so a retry asks for the same page again.
     */
    private int page = 1;

    /**
     * Filled in setUrl; onRefresh and onLoadMoreRequested both request this address, so they rely
     * on setUrl having been called.
     */
    private String url = "";

    /**
     * The flag is stored in the arguments under the key "type".
     */
    public static MyMessageFragment getInstance(boolean isMain){
        MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Besides hiding this fragment's head, this also sets the shared Constants.ISHASHEAD flag to
     * false.
     */
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        url =NetApi.TOPIC_MSG_LIST;
        return NetApi.TOPIC_MSG_LIST;
    }

    /**
     * Parses the response text held in string. Status 1 with at least one item succeeds and makes
     * the result the new mList. Status 1 with no items shows the empty image and text, and the
     * empty view then returns to MainActivity when tapped. Any other status is also treated as
     * empty. Any exception, including a null bean from fromJson, gives the error state.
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
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("暂时没有消息哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext,MainActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes
                            // the activities above it instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_mymessage;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy, so a MessageEvent refreshes the list
        // while the fragment exists.
        EventBus.getDefault().register(this);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(mContext,mList);
        recyclerview.setAdapter(messageAdapter);
        messageAdapter.setOnLoadMoreListener(this);
        messageAdapter.openLoadMore(mList.size());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MessageBean.MessageItemBean item = (MessageBean.MessageItemBean) adapter.getItem(position);
                        LogUtil.e(TAG,"position==="+position+"---"+(item!=null)+"type=="+(item!=null ? item.type : null));
                        if(item!=null){
                            switch (item.type){
                                case 1:
                                    Intent mainIntent = new Intent(mContext, PublicUseFirstActivity.class);
                                    mainIntent.putExtra("page_login", 50);
                                    getContext().startActivity(mainIntent);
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
                            }

                        }
                    }
                }
        );
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == calberia.app.zsqd.R.layout.juxian_layout_live_share) {
            Intent intent = new Intent(mContext, AddressBookActivity.class);
            intent.putExtra("position", 0);
            startActivity(intent);
        } else if (id == calberia.app.zsqd.R.layout.jx_dynamic_photos_grid_item) {
            showToast("设置");
        }
        // The analytics click is recorded after whichever branch ran, including when neither
        // matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        onRefresh();
    }

    /**
     * Always restarts from page 1. Status 1 replaces the list with the new result, and status 0
     * empties it. Both remove the load-more footer so paging can show again, and every outcome,
     * error included, stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String ss, int id) {
                MessageBean messageBean = Utils.fromJson(ss, MessageBean.class);
                if (messageBean.status == 1) {
                    mList.clear();
                    mList = messageBean.result != null ? messageBean.result : new ArrayList<MessageBean.MessageItemBean>();
                    messageAdapter.setNewData(mList);
                    messageAdapter.removeAllFooterView();
                    if (swipeLayout != null)
                        swipeLayout.setRefreshing(false);
                } else if (messageBean.status == 0) {
                     if (messageBean.status == 0) {
                        mList.clear();
                        messageAdapter.setNewData(mList);
                        messageAdapter.removeAllFooterView();
                    }
                    if (swipeLayout != null)
                        swipeLayout.setRefreshing(false);
                } else {
                    if (swipeLayout != null)
                        swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the request carries the next number, for
        // example 1 becomes 2. On a network error or a status other than 1 it is stepped back to
        // 1, so the next attempt asks for page 2 again. An empty page with status 1 keeps the
        // increment and only shows the end footer.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", "" + page)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String ss, int id) {
                MessageBean messageBean = Utils.fromJson(ss, MessageBean.class);
                if (messageBean.status == 1) {
                    if (messageBean.result != null && messageBean.result.size() > 0) {
                        messageAdapter.addData(messageBean.result);
                    } else {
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
     * Ends the adapter's loading state and shows the no-more footer. The footer view is inflated
     * once and reused on later calls, and nothing is added when no activity was available to
     * inflate it.
     */
    private void showLoadCompleteView() {
        messageAdapter.loadComplete();
        if (notLoadingView == null) {
            // The recycler's parent is passed only to supply layout params; attachToRoot is false
            // so addFooterView decides where the view goes.
            if (getActivity() != null)
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        messageAdapter.removeAllFooterView();
        // no footer view can be inflated once the fragment is detached
        if (notLoadingView == null)
            return;
        ViewParent parent = notLoadingView.getParent();
        // A view can have only one parent, so a footer still attached from an earlier call is
        // detached before being added again.
        if(parent!=null)
            ((ViewGroup)parent).removeView(notLoadingView);
        messageAdapter.addFooterView(notLoadingView);
    }


}
