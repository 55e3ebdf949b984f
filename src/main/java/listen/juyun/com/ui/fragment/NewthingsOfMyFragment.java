/*
 * Shows a category-filtered, session-bound list of items from NetApi.URL_NEWTHINGS, parsed as
 * NewthingBeanxResult2, whose integer status sits beside a plain result list. It follows the same
 * first-load, refresh and load-more flow as the other list fragment, with the category serial
 * added to every request. A long press remembers the item in mSelectedBean and opens a
 * confirmation dialog. Confirming calls deleteCollect, which deletes the item on the server and
 * then removes it locally. The fragment registers with EventBus in init and unregisters in
 * onDestroy, and any BaoliaoEent posted in between triggers a refresh.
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

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.adapter.NewthingsAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewthingBeanxResult2;
import tide.juyun.com.bean.NewthingsBeanx;
import tide.juyun.com.bean.event.BaoliaoEent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.receiver.RecyclerViewClickListener2;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.NewthingsDetailActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.DialogUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewthingsOfMyFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    /**
     * This tag reads "NewthingsChildFragment", so this class's log lines carry the other
     * fragment's name.
     */
    private static final String TAG = "NewthingsChildFragment";
    private boolean mIsFocused;  //标记是否关注页面，默认为false
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;
    private NewthingsAdapter newsAdapter;
    private View notLoadingView;
    /**
     * Category serial sent as "categoryserial" on every request. It stays empty unless the
     * two-argument constructor is used, which also keeps it in the arguments under "serial", so
     * setUrl reads it back in a fragment the system re-created.
     */
    private String serial="";
    private int page=1;
    private List<NewthingsBeanx> topList = new ArrayList<>();
    private List<NewthingsBeanx> mList = new ArrayList<>();

    private String url="";
    private ArrayList<CategoryMore> categoryList = new ArrayList<>();
    /**
     * Item picked by the last long press. deleteCollect reads it, so it must be set before the
     * dialog reports a confirmation.
     */
    private NewthingsBeanx mSelectedBean;

    public NewthingsOfMyFragment(){

    }
    public static NewthingsOfMyFragment getInstance() {
        return new NewthingsOfMyFragment();
    }
    public NewthingsOfMyFragment(boolean isFocused){
        this.mIsFocused = isFocused;
    }
    public NewthingsOfMyFragment(boolean isFocused,String serial){
        this.mIsFocused = isFocused;
        this.serial=serial;
        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        setArguments(bundle);
    }
    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }
    @Override
    public String setUrl() {
        url=NetApi.URL_NEWTHINGS;
        if (getArguments() != null) {
            serial = getArguments().getString("serial", "");
        }
        // The first load carries every parameter in the query string. For example, serial "abc"
        // and session "s1" give URL_NEWTHINGS?categoryserial=abc&site=53&session=s1&page=1. The
        // url field keeps only the bare endpoint, and later requests add page, categoryserial and
        // site as parameters (Utils.OkhttpGet adds the session).
        return NetApi.URL_NEWTHINGS+"?categoryserial="+serial+"&site=53&session="+ SharePreUtil.getString(mContext, "session_id", "")+"&page=1";
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            NewthingBeanxResult2 newthingBeanxResult2 = Utils.fromJson(string, NewthingBeanxResult2.class);
            int newStatus = newthingBeanxResult2.getStatus();
            // The status is an int here. Only 1 with a non-empty list returns success, and any
            // other value shows the empty state.
            if(newStatus==1){
                if (newthingBeanxResult2.getResult() != null) {
                    if(newthingBeanxResult2.getResult()!=null&&newthingBeanxResult2.getResult().size()>0){
                        // initData wraps this list in the adapter, so the first page appears only
                        // if parsing succeeded before initData ran.
                        mList = newthingBeanxResult2.getResult();
                        return LoadingPage.ResultState.STATE_SUCCESSED;
                    }else{
                        // Empty state whose tap opens InterstingTopicActivity. The same setup is
                        // repeated for a null result and for a failed status.
                        setEmptyHintImage(R.mipmap.jushi_no_data);
                        setEmptyHintText("数据空空的～");
                        onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                            @Override
                            public void onSubEmptyClick() {
                                Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        return LoadingPage.ResultState.STATE_EMPTY;
                    }
                } else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("数据空空的～");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintImage(R.mipmap.jushi_no_data);
                setEmptyHintText("数据空空的～");
                onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                    @Override
                    public void onSubEmptyClick() {
                        Intent intent = new Intent(mContext, InterstingTopicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            // Any parse failure or null field becomes STATE_ERROR.
            LogUtil.e("NewthingsChildFragment","解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_news_list_layout;
    }

    @Override
    public void init() {
        // Registration lets onShowMessageEvent receive BaoliaoEent. EventBus rejects a second
        // registration of the same subscriber, so init should run once per registration, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeResources(R.color.jushi_main_blue, R.color.colorAccent);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }
    @Override
    public void initView() {

    }
    @Override
    public void initData() {
        newsAdapter = new NewthingsAdapter(mContext, topList, mList);
        newsAdapter.openLoadMore(mList.size());
        newsAdapter.openLoadAnimation();
        recyclerview.setAdapter(newsAdapter);

    }

    @Override
    public void initListener() {
        newsAdapter.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        // RecyclerViewClickListener2 reports both taps and long presses for rows of this
        // RecyclerView.
        recyclerview.addOnItemTouchListener(new RecyclerViewClickListener2(mContext, recyclerview, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // As in the tap logic of the other list, positions after 0 shift down by one only
                // while topList has items.
                int item_position = pos;
                if (topList != null && !topList.isEmpty()) {
                    if (pos != 0) {
                        item_position = pos - 1;
                    }
                }

                NewthingsBeanx bean = (NewthingsBeanx) newsAdapter.getItem(item_position);
                if (bean != null) {
                    Intent intent = new Intent(mContext, NewthingsDetailActivity.class);
                    intent.putExtra("id", bean.getContentID());
                    // The whole bean is also passed as a Serializable extra. The cast fails at
                    // runtime unless NewthingsBeanx implements Serializable.
                    intent.putExtra("newthingsbeanx", (Serializable) bean);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Unlike the tap handler, the long-press position is used as-is, without the
                // topList offset.
                NewthingsBeanx bean = (NewthingsBeanx) newsAdapter.getItem(position);
                if (bean != null) {
                    LogUtil.i("collect", "bean->" + bean);
                    mSelectedBean = bean;
                    // This fragment is passed as the dialog's listener, so the user's choice comes
                    // back through onDialogEvents.
                    DialogUtils.showSinglePictureDialog(mContext, NewthingsOfMyFragment.this, true);
                }
            }
        }));
    }
    @Override
    public void onRefresh() {
        page = 1;
        // Refresh always asks for page 1 of the same category, so a following load-more requests
        // page 2.
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .addParams("categoryserial",serial)
                .addParams("site", "53")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                NewthingBeanxResult2 newthingBeanxResult2 = Utils.fromJson(response, NewthingBeanxResult2.class);
                swipeLayout.setRefreshing(false);
                // A non-empty result replaces the list and clears the end footer. An empty result
                // with status 0 empties the list. Other statuses keep the current items and only
                // stop the spinner.
                if (newthingBeanxResult2.getResult() != null&&newthingBeanxResult2.getResult().size()>0) {
                    mList = newthingBeanxResult2.getResult();
                    newsAdapter.setNewData(mList);
                    newsAdapter.removeAllFooterView();
                } else {
                    if(newthingBeanxResult2.getStatus()==0){
                        mList.clear();
                        newsAdapter.setNewData(mList);
                        newsAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request. Both failure paths below undo it, so a retry asks for the
        // same page.
        page++;
        Utils.OkhttpGet().url(url)
                .addParams("page", page + "")
                .addParams("categoryserial",serial)
                .addParams("site", "53")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("多页加载的异常-------------->", e.toString());
                showLoadCompleteView();
                page--;
            }

            @Override
            public void onResponse(String response, int id) {
                NewthingBeanxResult2 newthingBeanxResult2 = Utils.fromJson(response, NewthingBeanxResult2.class);
                // Unlike the other list fragment, an empty or missing page also rolls back page
                // before the end footer is shown.
                if (newthingBeanxResult2.getResult() != null&&newthingBeanxResult2.getResult().size()>0) {
                    newsAdapter.addData(newthingBeanxResult2.getResult());
                } else {
                    page--;
                    showLoadCompleteView();
                }
            }
        });
    }

    /**
     * Same footer handling as the other list: the view is inflated once, detached from any old
     * parent, and set as the only footer.
     */
    private void showLoadCompleteView() {
        newsAdapter.loadComplete();
        if (notLoadingView == null) {
            if (getActivity() != null) {
                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_data, (ViewGroup) recyclerview.getParent(), false);
            }
        }
        // no footer can be built once the fragment is detached
        if (notLoadingView == null) {
            return;
        }
        newsAdapter.removeAllFooterView();
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(notLoadingView);
        }
        newsAdapter.addFooterView(notLoadingView);
    }

    @Override
    public void onDialogEvents(int which) {
        // 0 means cancel and only logs, 1 means confirm and deletes, and any other value is
        // ignored.
        if (which == 0) {
            LogUtil.i("tag", "取消");
        } else if (which == 1) {
            LogUtil.i("tag", "确定");
            //删除爆料
            deleteCollect();
        }
    }

    private void deleteCollect() {
        // Sends the stored session and the selected item's content ID to the delete endpoint.
        // Nothing changes locally until the server answers.
        Utils.OkhttpGet().url(NetApi.DELETE_BAOLIAO_URL)
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("id", mSelectedBean.getContentID())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("接口出错");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("删除爆料返回的json", response);
                if (response == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both keys must be present. A missing "message" or "status" throws
                    // JSONException, which is caught below, and the item is kept. The message
                    // value is overwritten by the status value.
                    String status = jsonObject.getString("message");
                    status = jsonObject.getString("status");
                    // On "1", the first element that equals the selected bean is removed through
                    // the iterator, which avoids a ConcurrentModificationException. The adapter is
                    // then notified and the loop stops.
                    if ("1".equals(status)) {
                        Iterator<NewthingsBeanx> iterator = mList.iterator();
                        while (iterator.hasNext()) {
                            NewthingsBeanx bean = iterator.next();
                            if (bean.equals(mSelectedBean)) {
                                iterator.remove();
                                newsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //收到广播以后处理更新视图界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(BaoliaoEent loginEventBean) {
        // Any BaoliaoEent posted to the default bus while registered reloads page 1 on the main
        // thread.
        LogUtil.e(TAG,"收到广播了------LoginEventBean");
        onRefresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init, so that events are no longer delivered to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
