/*
 * Shows a paged list of like notifications fetched from NetApi.TOPIC_MSGMYZAN_LIST, parsed into
 * ZanInformBean and shown by ZanInformAdapter in a RecyclerView inside a SwipeRefreshLayout. The
 * first page arrives as JSON in the inherited string field, and onSubLoadFirst turns it into mList
 * and a LoadingPage state. initView builds the adapter from mList, and initListener then attaches
 * pull-to-refresh, load-more and item taps to that adapter, so initView has to run before
 * initListener. Refresh resets the page to 1 and replaces the data, load-more advances the page
 * and appends, and both show a "no more" footer when nothing further comes back.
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

import java.util.ArrayList;

import butterknife.Bind;
import listen.juyun.com.R;
import listen.juyun.com.adapter.ZanInformAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.base.NetworkSuperFragment;
import listen.juyun.com.bean.CommunityListItemBean;
import listen.juyun.com.bean.ZanInformBean;
import listen.juyun.com.bean.event.MessageEvent;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.LoginActivity;
import listen.juyun.com.ui.activitys.MainActivity;
import listen.juyun.com.ui.activitys.MyPostListActivity;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ZanInformFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "MyMessageFragment";


    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private ZanInformAdapter zanInformAdapter;
    /**
     * Holds the first page from onSubLoadFirst and is the list object handed to the adapter in
     * initView; a successful refresh reassigns it to the server's result list.
     */
    private ArrayList<ZanInformBean.ZanInformItemBean> mList = new ArrayList<>();
    /**
     * One-based page number sent as the "page" parameter. Load-more bumps it before the request
     * and steps it back on failure, so page 2 failing returns it to 1 and the next scroll asks for
     * 2 again.
     */
    private int page = 1;
    /**
     * Stays empty until setUrl runs, and both refresh and load-more send their requests to this
     * field, so they rely on setUrl having been called first.
     */
    private String url = "";
    /**
     * Inflated at most once in showLoadCompleteView and reused as the single footer after that.
     */
    private View notLoadingView;


    public static ZanInformFragment getInstance(boolean type) {
        ZanInformFragment fragment = new ZanInformFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        // The static Constants.ISHASHEAD flag is shared, so clearing it here is visible to any
        // other code that reads it.
        Constants.ISHASHEAD = false;
        subHideHead( true );
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        try {

            // Any parse failure, including null or malformed text, is caught below and yields
            // STATE_ERROR instead of crashing.
            ZanInformBean bean = Utils.fromJson( string, ZanInformBean.class );
            // Only status 1 with at least one item gives success. Status 1 with a null or empty
            // result shows the empty page, and tapping it returns to MainActivity. Any other
            // status shows only the hint text and sets no tap handler here.
            if (bean.status == 1) {
                if (bean.result != null && bean.result.size() > 0) {
                    mList = bean.result;
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    setEmptyHintImage( R.mipmap.jushi_no_data );
                    setEmptyHintText( "暂时没有点赞通知哦" );
                    onSetSubEmptyClick( new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent( mContext, MainActivity.class );
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity
                            // and drops the activities above it, instead of stacking a new copy.
                            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
                            mContext.startActivity( intent );
                        }
                    } );
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText( "暂时没有点赞通知哦" );
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e( TAG, "解析异常" );
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public String setUrl() {
        // The address is kept in url so later refresh and load-more requests can reuse it without
        // calling setUrl again.
        url = NetApi.TOPIC_MSGMYZAN_LIST;
        return NetApi.TOPIC_MSGMYZAN_LIST;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_community;
    }

    @Override
    public void init() {
        // Posts a MessageEvent carrying "1" on the default EventBus each time init runs, for any
        // subscriber registered elsewhere.
        EventBus.getDefault().post( new MessageEvent( "1" ) );
        swipeLayout.setColorSchemeResources( R.color.jushi_main_blue, R.color.colorAccent );
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager( new LinearLayoutManager( mContext ) );
        // The adapter is built directly on mList, so the first page only appears if onSubLoadFirst
        // has already filled mList.
        zanInformAdapter = new ZanInformAdapter( mContext, mList );
        zanInformAdapter.openLoadMore( mList.size() );//当前显示的条目数
        zanInformAdapter.closeLoadAnimation();//关闭加载动画
        recyclerview.setAdapter( zanInformAdapter );
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener( this );
        // zanInformAdapter is only assigned in initView; if that has not run yet, it is null here.
        zanInformAdapter.setOnLoadMoreListener( this );
        recyclerview.addOnItemTouchListener( new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZanInformBean.ZanInformItemBean item = (ZanInformBean.ZanInformItemBean) adapter.getItem( position );
                LogUtil.e( TAG, "position===" + position );
                // Taps that yield no item are ignored.
                if (item != null) {
                    // A missing "login_state" preference counts as logged out and opens
                    // LoginActivity.
                    if (SharePreUtil.getBoolean( mContext, "login_state", false )) {
                        CommunityListItemBean bean = new CommunityListItemBean();
                        // Only the userid is copied into the bean passed to MyPostListActivity.
                        bean.setUserid( item.userid );
                        Intent intent = new Intent( mContext, MyPostListActivity.class );
                        // Extra "type" is 0 when the liker's userid equals the stored "userid",
                        // and 1 otherwise. A null userid always gives 1.
                        if (item.userid != null && item.userid.equals( SharePreUtil.getString( mContext, "userid", "" ) )) {
                            intent.putExtra( "type", 0 );
                        } else {
                            intent.putExtra( "type", 1 );
                        }
                        intent.putExtra( "communityListItemBean", bean );
                        getContext().startActivity( intent );
                    } else {
                        startActivity( new Intent( mContext, LoginActivity.class ) );
                    }
                }
            }
        } );
    }

    @Override
    public void onRefresh() {
        // Restarting at 1 means a later load-more continues from page 2.
        page = 1;
        Utils.OkhttpGet()
                .url( url )
                .addParams( "page", "" + page )
                .build()
                .execute( new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast( "刷新失败" );
                        swipeLayout.setRefreshing( false );
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ZanInformBean bean = Utils.fromJson( response, ZanInformBean.class );
                        if (bean == null) {
                            swipeLayout.setRefreshing( false );
                            return;
                        }
                        // Status 1 replaces the list with the server result and drops the "no
                        // more" footer. Status 0 clears the list. Any other status keeps the
                        // current data. Every branch stops the refresh spinner.
                        if (bean.status == 1) {


                            mList.clear();
                            if (bean.result != null) {
                                mList = bean.result;
                            }

                            zanInformAdapter.setNewData( mList );

                            zanInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing( false );
                        } else if (bean.status == 0) {
                            mList.clear();
                            zanInformAdapter.setNewData( mList );
                            zanInformAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing( false );
                        } else {
                            swipeLayout.setRefreshing( false );
                        }
                    }
                } );
    }

    @Override
    public void onLoadMoreRequested() {

        // The counter is raised before the request is sent, and the callbacks roll it back when
        // the request does not succeed.
        page++;

        Utils.OkhttpGet()
                .url( url )
                .addParams( "page", "" + page )
                .build()
                .execute( new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadCompleteView();
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ZanInformBean bean = Utils.fromJson( response, ZanInformBean.class );
                        if (bean == null) {
                            page--;
                            showLoadCompleteView();
                            return;
                        }
                        if (bean.status == 1) {
                            // A non-empty page is appended. An empty page with status 1 shows the
                            // footer but keeps the counter advanced, so the next request asks for
                            // the page after it.
                            if (bean.result != null && bean.result.size() > 0) {
                                zanInformAdapter.addData( bean.result );
                            } else {
                                showLoadCompleteView();
                            }
                        } else {
                            // For example, if page 3 is rejected, the counter returns to 2.
                            page--;
                            showLoadCompleteView();

                        }
                    }
                } );
    }


    /**
     * Ends the adapter's current load-more state and leaves the shared "not loading" view as the
     * only footer.
     */
    private void showLoadCompleteView() {
        zanInformAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            // Inflating against the RecyclerView's parent with attach set to false gives the view
            // that parent's layout params without adding it to the parent.
            notLoadingView = getActivity().getLayoutInflater().inflate( R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false );
        }
        if (notLoadingView == null) {
            return;
        }

        zanInformAdapter.removeAllFooterView();
        // A View can have only one parent, so it is detached from any earlier parent before
        // addFooterView. Adding a view that is still attached throws IllegalStateException.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView( notLoadingView );

        }
        zanInformAdapter.addFooterView( notLoadingView );


    }

}
