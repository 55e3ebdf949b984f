/*
 * Shows a paged, pull-to-refresh list of video entries for the signed-in user and opens the player
 * when an entry is tapped. setUrl builds the first-page request from shared preferences, and
 * onSubLoadFirst parses the inherited response string into mList. initView then builds the adapter
 * from that list, so the first load must finish before the views are set up. onRefresh and
 * onLoadMoreRequested later reuse the stored url with their own page parameter. The page field is
 * the cursor shared between them: it is reset to 1 on refresh and stepped by one for each further
 * page.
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

import listen.juyun.com.R;
import listen.juyun.com.adapter.PresenterMovieAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.PrensenterMovieBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    private static final String TAG = "CollectionCommFragment";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private View notLoadingView;
    /**
     * Set in setUrl to the bare endpoint, without any query string; the refresh and load-more
     * requests attach their page parameter to this value.
     */
    private String url;
    private List<PrensenterMovieBean.ListBean> mList;
    private PresenterMovieAdapter mAdapter;
    /**
     * Filled from the arguments bundle in setUrl.
     */
    private int type = 0;
    private String sessionID = "";
    /**
     * One-based page cursor shared by the first load, refresh and load-more; it always names the
     * last page that was requested.
     */
    private int page = 1;
    /**
     * Stores the session ID under "session" and the type under "type" in the arguments bundle.
     * setUrl reads the type back, but takes the session ID from shared preferences instead of this
     * bundle.
     */
    public static PresenterFragment getInstance(String sessionID, int type) {
        PresenterFragment presenterFragment = new PresenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("session", sessionID);
        bundle.putInt("type", type);
        presenterFragment.setArguments(bundle);
        return presenterFragment;
    }

    @Override
    public String setUrl() {
        type = getArguments().getInt("type",0);
        sessionID = SharePreUtil.getString(mContext,"session_id","");
        url = NetApi.USER_PRESENTER;
        // The query fixes 10 items per page and always sends type as the constant 1. With page
        // still at 1, the string starts ?page=1&per_num=10&userId= and is followed by the stored
        // token, area code, client credentials and the session; each of these is empty when its
        // preference is missing.
        return url+"?page="+page+"&per_num=10&userId="+SharePreUtil.getString(mContext,"jushi_token","")+"&areaCode="
                +SharePreUtil.getString(mContext,"jushi_areaCode","")+
                "&type="+"1"+"&clientId="+SharePreUtil.getString(mContext,"jushi_clientid","")+
        "&clientSecret="+SharePreUtil.getString(mContext,"jushi_clientid_secret","")+"&session="+sessionID;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG,string);
        try{
            JSONObject jsonObject = new JSONObject(string);
            // getString and getInt throw when their key is absent, which sends the flow to the
            // catch block and the error state.
            String message = jsonObject.getString("message");
            int status = jsonObject.getInt("status");
            // Only status 1 counts as success; any other status is shown as an empty list rather
            // than as an error.
            if(status == 1){
                PrensenterMovieBean prensenterMovieBean = PrensenterMovieBean.objectFromData(jsonObject.getJSONObject("result").toString());
                // A null bean, a null list or zero items all end in the empty state. In that case
                // mList stays unset, and initAdapter later builds the adapter without enabling
                // load-more.
                if(prensenterMovieBean != null && prensenterMovieBean.getList() !=null
                        && prensenterMovieBean.getList().size() > 0){
                    mList = prensenterMovieBean.getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }else{
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("您未收藏相关赠片");
                    return LoadingPage.ResultState.STATE_EMPTY;
                }

            }else{
                setEmptyHintText("您未收藏相关赠片");
                return LoadingPage.ResultState.STATE_EMPTY;
            }

        }catch(Exception e){
            LogUtil.e(TAG,"解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_presenter;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The layout manager is set first, and initListener later relies on the mAdapter created
        // here, so initView has to run before it.
        initAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new PresenterMovieAdapter(mContext,mList);
        // Animation and load-more are turned on only when the first load returned items. The first
        // page's item count, for example 10, is what gets passed to openLoadMore.
        if(mList!=null&&mList.size()>0){
            mAdapter.openLoadAnimation();
            mAdapter.openLoadMore(mList.size());
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Registers this fragment for load-more callbacks on the adapter built in initAdapter.
        mAdapter.setOnLoadMoreListener(this);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int i){
                // The cast relies on the adapter holding PrensenterMovieBean.ListBean items.
                PrensenterMovieBean.ListBean item = (PrensenterMovieBean.ListBean) adapter.getItem(i);
                // Wraps the item in a NewsBean flagged as an external link with an empty content
                // ID, so the player receives only the item's URL, title and photo.
                NewsBean newsBean = new NewsBean();
                newsBean.setContentID("");
                newsBean.setContentUrl(item.getUrl());
                newsBean.setTitle(item.getTitle());
                newsBean.setPhoto(item.getPhoto());
                newsBean.setExlink(true);
                Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                intent.putExtra("newsBean", newsBean);
                intent.putExtra("type", "news");
                intent.putExtra("source", "collect");//come from collection
                intent.putExtra("channelid", "");
                mContext.startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, so the following load-more call asks for page 2.
        page = 1;
        Utils.OkhttpGet().url(url)
                .addParams("page",page+"")
                .addParams("per_num","10")
                .addParams("userId",SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .addParams("type","1")
                .addParams("clientId",SharePreUtil.getString(mContext,"jushi_clientid",""))
                .addParams("clientSecret",SharePreUtil.getString(mContext,"jushi_clientid_secret",""))
                .addParams("session",sessionID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        PrensenterMovieBean prensenterMovieBean = PrensenterMovieBean.objectFromData(jsonObject.getJSONObject("result").toString());
                        // On success the adapter gets the new list, and any no-more footer added
                        // by earlier paging is removed.
                        mList = prensenterMovieBean.getList();
                        mAdapter.setNewData(mList);
                        mAdapter.removeAllFooterView();
                        swipeRefreshLayout.setRefreshing(false);
                    }else{
                        // Status 0 empties the list; other non-1 statuses keep the current rows
                        // but still stop the spinner.
                        if(status == 0){
                            mList = new ArrayList<PrensenterMovieBean.ListBean>();
                            mAdapter.setNewData(mList);
                            mAdapter.removeAllFooterView();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is advanced before the request, so from page 1 this asks for page 2.
        page = page + 1;
        Utils.OkhttpGet().url(url)
                .addParams("page",page+"")
                .addParams("per_num","10")
                .addParams("userId",SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .addParams("type","1")
                .addParams("clientId",SharePreUtil.getString(mContext,"jushi_clientid",""))
                .addParams("clientSecret",SharePreUtil.getString(mContext,"jushi_clientid_secret",""))
                .addParams("session",sessionID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，加载失败");
                // Rolls the cursor back so that a retry asks for the same page again; for example
                // 2 becomes 1, and the next attempt requests 2.
                page = page - 1;
                mAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    if(status == 1){
                        PrensenterMovieBean prensenterMovieBean = PrensenterMovieBean.objectFromData(jsonObject.getJSONObject("result").toString());
                        if(prensenterMovieBean != null && prensenterMovieBean.getList() !=null
                                && prensenterMovieBean.getList().size() > 0){
                            // New items are appended after the existing rows.
                            mAdapter.addData(prensenterMovieBean.getList());
                        }else{
                            // An empty page marks loading as finished and shows the no-more
                            // footer.
                            mAdapter.loadComplete();
                            if (notLoadingView == null) {
                                // The footer is inflated once and reused. Inflating against the
                                // parent with attachToRoot false gives it that parent's layout
                                // params without attaching it.
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerView.getParent(), false);
                            }
                            // A View can have only one parent, and adding one that is still
                            // attached throws IllegalStateException, so the footer is detached
                            // first.
                            ViewParent parent = notLoadingView.getParent();
                            if(parent != null){
                                ((ViewGroup)parent).removeView(notLoadingView);
                            }
                            mAdapter.addFooterView(notLoadingView);
                        }
                    }else{
                        // Any non-1 status is handled like an empty page; unlike the error
                        // callback, it does not roll the page cursor back.
                        mAdapter.loadComplete();
                        if (notLoadingView == null) {
                            notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerView.getParent(), false);
                        }
                        ViewParent parent = notLoadingView.getParent();
                        if(parent != null){
                            ((ViewGroup)parent).removeView(notLoadingView);
                        }
                        mAdapter.addFooterView(notLoadingView);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    page = page - 1;
                    mAdapter.showLoadMoreFailedView();
                }
            }
        });
    }

    /**
     * 隐藏头部
     */
    @Override
    public void isSubHideHead() {
        // Clears the shared static Constants.ISHASHEAD flag before asking the base class to hide
        // the header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }
}
