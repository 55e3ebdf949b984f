/*
 * Shows a paged, pull-to-refresh list of like notifications. The base class fetches the first page
 * from the address returned by setUrl, and onSubLoadFirst turns that response into mList or an
 * empty or error state. initView then wraps mList in the adapter. Swiping down reloads page 1 and
 * replaces the list. Reaching the bottom requests the next page and appends it, or shows a "no
 * more" footer. Tapping a row opens the post detail screen for that item's contentid.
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

import butterknife.BindView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.ZanInformAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.ZanInformBean;
import tide.juyun.com.bean.event.MessageEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommunityPostDetailActivity;
import tide.juyun.com.ui.activitys.MainActivitySecond;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Summary: 点赞通知
 */

public class ZanInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private static final String TAG = "MyMessageFragment";
    /**
     * This list is replaced, not filled in place, when a first load or a refresh succeeds. The
     * adapter is always given the current list again through setNewData.
     */
    private ArrayList<ZanInformBean.ZanInformItemBean> mList = new ArrayList<>();
    private View notLoadingView;
    /**
     * The last page requested. onLoadMoreRequested increments it before sending and decrements it
     * on failure, and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Empty until setUrl() runs. Refresh and load-more both send their requests to this value.
     */
    private String  url ="";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private ZanInformAdapter zanInformAdapter;

    /**
     * isBig is stored under the key "type". Nothing in this class reads it back.
     */
    public static ZanInformFragment getInstance(boolean isBig) {
        ZanInformFragment myMessageFragment = new ZanInformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type",isBig);
        myMessageFragment.setArguments(bundle);
        return myMessageFragment;
    }
    @Override
    public void isSubHideHead() {
        // Sets the shared static Constants.ISHASHEAD, which affects every reader of that flag, not
        // just this fragment.
        Constants.ISHASHEAD=false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // The address is cached in `url` as well as returned, because the refresh and load-more
        // requests read the field.
        url = NetApi.TOPIC_MSGMYZAN_LIST;
        return NetApi.TOPIC_MSGMYZAN_LIST;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {
            // `string` is the response body left by the base class. A null bean, or any parse
            // failure, ends up in the catch block and returns STATE_ERROR.
            ZanInformBean bean = Utils.fromJson(string,ZanInformBean.class);
            if (bean.status == 1) {
                if (bean.result != null && bean.result.size() > 0) {
                    mList = bean.result;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    // Status 1 with no items shows the empty page with an image, a text and a tap
                    // action. A status other than 1 sets only the text.
                    setEmptyHintImage(R.mipmap.no_data);
                    setEmptyHintText("暂时没有点赞通知哦");
                    onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent(mContext, MainActivitySecond.class);
                            // CLEAR_TOP|SINGLE_TOP brings back an existing MainActivitySecond and
                            // closes the screens above it, instead of stacking a new instance.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }else {
                setEmptyHintText("暂时没有点赞通知哦");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        // Posts MessageEvent("1") each time init runs. Its meaning depends on the subscribers.
        EventBus.getDefault().post(new MessageEvent("1"));
        swipeLayout.setColorSchemeResources(R.color.main_blue,R.color.colorAccent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        zanInformAdapter = new ZanInformAdapter(mContext,mList);
        // Load-more is opened with the item count of the first page, taken from mList as it stands
        // when initView runs.
        zanInformAdapter.openLoadMore(mList.size());
        zanInformAdapter.closeLoadAnimation();
        recyclerview.setAdapter(zanInformAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        zanInformAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can yield null, so a tap is ignored when no item exists at that
                // position.
                ZanInformBean.ZanInformItemBean item = (ZanInformBean.ZanInformItemBean) adapter.getItem(position);
                LogUtil.e(TAG,"position==="+position);
                if(item != null){
                    Intent intent = new Intent(mContext, CommunityPostDetailActivity.class);
                    // The contentid is passed under the extra "contentid" as a Serializable, so
                    // the detail screen must read it the same way.
                    intent.putExtra("contentid",(Serializable)item.contentid);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. After it, load-more asks for page 2 again.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("session", SharePreUtil.getString(mContext,"session_id",""))
                .addParams("page",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("刷新失败");
                        // The spinner is stopped on failure too. Otherwise the pull-to-refresh
                        // indicator would keep turning.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        ZanInformBean bean = Utils.fromJson(s,ZanInformBean.class);
                        if (bean == null) {
                            swipeLayout.setRefreshing(false);
                            return;
                        }
                        // Status 1 replaces the list and drops the "no more" footer, so load-more
                        // can show again. Status 0 empties the list. Every other status only stops
                        // the spinner and leaves the current rows in place.
                        if(bean.status==1){
                            mList.clear();
                            if (bean.result != null) {
                                mList = bean.result;
                            }
                            zanInformAdapter.setNewData(mList);
                            zanInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        }else {
                            if(bean.status==0){
                                mList.clear();
                                zanInformAdapter.setNewData(mList);
                                zanInformAdapter.removeAllFooterView();
                            }
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incrementing before the request means a reply always lands on the new page number. For
        // example, with page 1 shown, this requests 2; on failure the number goes back to 1 and
        // the next attempt asks for 2 again.
        page++;
        Utils.OkhttpGet()
                .url(url)
                .addParams("session", SharePreUtil.getString(mContext,"session_id",""))
                .addParams("page",page+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        ZanInformBean bean = Utils.fromJson(s,ZanInformBean.class);
                        if (bean == null) {
                            page--;
                            showLoadCompleteView();
                            return;
                        }
                        if(bean.status==1){
                            // An empty page with status 1 keeps the incremented number and shows
                            // the end footer.
                            if(bean.result!=null&&bean.result.size()>0){
                                zanInformAdapter.addData(bean.result);
                            }else {
                                showLoadCompleteView();
                            }
                        }else {
                            page--;
                            showLoadCompleteView();
                        }
                    }
                });
    }
    /**
     * Ends the load-more state and shows the shared "no more" footer. The footer view is inflated
     * once and reused after that.
     */
    private void showLoadCompleteView() {
        zanInformAdapter.loadComplete();
        if (notLoadingView == null && getActivity()!=null) {
            notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
        }
        if (notLoadingView == null) {
            return;
        }
        zanInformAdapter.removeAllFooterView();
        // A View can have only one parent, so the footer is taken off any previous parent before
        // addFooterView adds it again.
        ViewParent parent = notLoadingView.getParent();
        if(parent!=null){
            ((ViewGroup)parent).removeView(notLoadingView);
        }
        zanInformAdapter.addFooterView(notLoadingView);
    }


}
