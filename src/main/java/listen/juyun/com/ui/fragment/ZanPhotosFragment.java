/*
 * Lists the users who liked one topic, identified by docid, using ZanPhotoAdapter in a
 * RecyclerView inside a SwipeRefreshLayout. setUrl reads docid from the arguments and builds the
 * first-page URL. onSubLoadFirst parses the JSON left in the inherited string field into mList and
 * picks a LoadingPage state. initView then builds the adapter on mList, and initListener attaches
 * refresh, load-more and taps to it. Refresh and load-more page with mPage and a page size of 10,
 * and tapping a user opens their post list, or the login screen when not logged in.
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
import java.util.List;

import butterknife.Bind;
import listen.juyun.com.R;
import listen.juyun.com.adapter.ZanPhotoAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.ZanPhotoBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginActivity;
import tide.juyun.com.ui.activitys.MyPostListActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class ZanPhotosFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ZanPhotosFragment";

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private ZanPhotoAdapter mZanPhotoAdapter;
    private List<ZanPhotoBean.ZanPhotoItemBean> mList = new ArrayList<>();
    /**
     * Keeps the last parsed first-page response.
     */
    private ZanPhotoBean zanPhotoBean;
    /**
     * One-based page number. Load-more raises it first and lowers it again on an error or a non-1
     * status, so a failed page is requested again on the next scroll.
     */
    private int mPage = 1;
    /**
     * Filled only in setUrl from the fragment arguments. Refresh and load-more send it as the
     * "docid" parameter, so it is null until setUrl has run.
     */
    private String docid;

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead( true );
    }

    /**
     * setUrl reads "docid" from these arguments, so a fragment built another way has no topic id.
     */
    public static ZanPhotosFragment getInstance(String docid) {
        ZanPhotosFragment fragment = new ZanPhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putString( "docid", docid );
        fragment.setArguments( bundle );
        return fragment;
    }


    @Override
    public String setUrl() {
        docid = getArguments().getString( "docid" );

        // For example, a docid of "42" gives TOPIC_ZAN_LIST followed by
        // "?docid=42&page=1&pagesize=10". The page and size are fixed for this first load.
        return NetApi.TOPIC_ZAN_LIST + "?docid=" + docid + "&page=" + 1 + "&pagesize=10";
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {

        try {
            // Null or malformed input throws inside the try and ends in STATE_ERROR.
            zanPhotoBean = Utils.fromJson( string, ZanPhotoBean.class );
            // Success needs status 1 and at least one item. Status 1 with no items shows the empty
            // page, and tapping it opens InterstingTopicActivity. Any other status shows only the
            // hint text.
            if (zanPhotoBean.status == 1) {
                if (zanPhotoBean.getResult() != null && zanPhotoBean.getResult().size() > 0) {
                    mList = zanPhotoBean.getResult();

                    return LoadingPage.ResultState.STATE_SUCCESSED;
                } else {
                    // Even here the result, which may be null or empty, is stored in mList, and
                    // initView later hands mList to the adapter.
                    mList = zanPhotoBean.getResult();
                    setEmptyHintImage( R.mipmap.jushi_no_data );
                    setEmptyHintText( "该话题还没有人点赞哦" );
                    onSetSubEmptyClick( new NetworkSuperFragment.OnSubEmptyClickInterface() {
                        @Override
                        public void onSubEmptyClick() {
                            Intent intent = new Intent( mContext, InterstingTopicActivity.class );
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing
                            // InterstingTopicActivity and removes the activities above it, instead
                            // of starting another copy.
                            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
                            mContext.startActivity( intent );
                        }
                    } );
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                setEmptyHintText( "该话题还没有人点赞哦" );
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e( TAG, "解析异常" );
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_zanphoto;
    }

    @Override
    public void init() {


    }

    @Override
    public void initView() {
        swipeLayout.setColorSchemeResources( R.color.jushi_main_blue, R.color.colorAccent );
        recyclerview.setLayoutManager( new LinearLayoutManager( mContext ) );
        // The adapter is built on whatever mList holds when initView runs, so the first page must
        // already be parsed for it to show.
        mZanPhotoAdapter = new ZanPhotoAdapter( mContext, mList);
        mZanPhotoAdapter.openLoadMore( mList.size() );//当前显示的条目数
        mZanPhotoAdapter.closeLoadAnimation();//关闭加载动画
        recyclerview.setAdapter( mZanPhotoAdapter );
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener( this );
        // mZanPhotoAdapter is created in initView, so that must run before this line.
        mZanPhotoAdapter.setOnLoadMoreListener( this );
        recyclerview.addOnItemTouchListener( new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZanPhotoBean.ZanPhotoItemBean newsBean = (ZanPhotoBean.ZanPhotoItemBean) adapter.getItem( position );


                LogUtil.e( TAG, "position===" + position + "null != newsBean-->" + (null != newsBean) );
                if (newsBean != null) {
                    // The liker's id, avatar, name and gender are copied into the bean that
                    // MyPostListActivity receives as "communityListItemBean".
                    CommunityListItemBean bean = new CommunityListItemBean();
                    bean.setUserid( newsBean.getUserid() );
                    bean.setPhoto( newsBean.getAvatar() );
                    bean.setName( newsBean.getName() );
                    bean.setGender( newsBean.getGender() );

                    // With no "login_state" preference, the default false sends the user to
                    // LoginActivity.
                    if (SharePreUtil.getBoolean( mContext, "login_state", false )) {

                        Intent intent = new Intent( mContext, MyPostListActivity.class );
                        // Extra "type" is 0 only when the id equals the stored "userid", and 1
                        // otherwise, including when the id is null.
                        if (bean.getUserid() != null && bean.getUserid().equals( SharePreUtil.getString( mContext, "userid", "" ) )) {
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
        mPage = 1;
        String url = NetApi.TOPIC_ZAN_LIST;
        // A constant without "http" is treated as a path and gets NetApi.getHomeURL() in front,
        // for example turning a relative path into home URL plus path.
        if (!url.contains( "http" )) {
            url = NetApi.getHomeURL() + url;
        }

        Utils.OkhttpGet()
                .url( url )
                .addParams( "page", "" + mPage )
                .addParams( "docid", docid)

                .addParams( "pagesize", "10" )
                .build()
                .execute( new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast( "网络异常，刷新失败" );
                        swipeLayout.setRefreshing( false );
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ZanPhotoBean bean1 = Utils.fromJson( response, ZanPhotoBean.class );

                        // Status is not checked here. A non-empty result replaces the data and
                        // removes the footer, while an empty or null result leaves the current
                        // list and footer as they are. The spinner stops either way.
                        if (bean1 != null && bean1.getResult() != null && bean1.getResult().size() > 0) {
                            mZanPhotoAdapter.setNewData( bean1.getResult() );

                            mZanPhotoAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing( false );
                        }else {
                            swipeLayout.setRefreshing( false );
                        }
                    }
                } );
    }

    @Override
    public void onLoadMoreRequested() {

        mPage++;

        Utils.OkhttpGet()
                .url( NetApi.TOPIC_ZAN_LIST)
                .addParams( "page", "" + mPage )
                .addParams( "docid", docid )
                .addParams( "pagesize", "10" )

                .build()
                .execute( new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPage--;
                        showLoadCompleteView();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        ZanPhotoBean bean1 = Utils.fromJson( response, ZanPhotoBean.class );
                        if (bean1 != null && bean1.status == 1) {
                            // A non-empty page is appended. An empty page with status 1 shows the
                            // footer and keeps mPage advanced.
                            if (bean1.getResult() != null && bean1.getResult().size() > 0) {
                                mZanPhotoAdapter.addData( bean1.getResult() );
                            } else {
                                showLoadCompleteView();
                            }
                        } else {
                            // For example, a rejected page 3 puts mPage back to 2.
                            mPage--;
                            showLoadCompleteView();
                        }
                    }
                } );
    }


    /**
     * Inflated at most once in showLoadCompleteView and reused as the "not loading" footer.
     */
    private View notLoadingView;

    /**
     * Closes the adapter's load-more state and replaces all footers with the single "not loading"
     * view.
     */
    private void showLoadCompleteView() {
        mZanPhotoAdapter.loadComplete();
        if (notLoadingView == null && getActivity() != null) {
            // Uses the RecyclerView's parent only for layout params, because attach is false.
            notLoadingView = getActivity().getLayoutInflater().inflate( R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false );

        }
        if (notLoadingView == null) {
            return;
        }

        mZanPhotoAdapter.removeAllFooterView();
        // A View can belong to only one parent, so it is detached first. Adding it to the adapter
        // while it is still attached would throw IllegalStateException.
        ViewParent parent = notLoadingView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView( notLoadingView );

        }
        mZanPhotoAdapter.addFooterView( notLoadingView );

    }

}
