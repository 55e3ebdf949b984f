/*
 * Shows the user's read history as a paged list with pull-to-refresh, load-more, tap-to-open and a
 * clear-all action. setUrl builds the first-page address and stores the base url that onRefresh
 * and onLoadMoreRequested reuse, so it must run before either of them. onSubLoadFirst parses the
 * inherited response text `string` into mList, and initAdapter wraps whatever mList holds at that
 * moment. The page counter is shared by all three loaders: refresh resets it to 1, and load-more
 * increments it before each request and rolls it back when the network fails. Clearing is started
 * from the host activity's delete button and, on success, forces a refresh.
 */
package listen.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import listen.juyun.com.R;
import listen.juyun.com.adapter.FavorAdapter;
import listen.juyun.com.base.NetworkBaseFragment;
import listen.juyun.com.bean.CollectionBean;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.brvahelper.BaseQuickAdapter;
import listen.juyun.com.brvahelper.listener.OnItemClickListener;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.interfaces.DialogDismissListener;
import listen.juyun.com.ui.activitys.NewVideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.DialogUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * 浏览历史
 */
public class ReadHistoryFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "ReadHistoryFragment";

    private LinearLayoutManager mLinearLayoutManager;

    private String url;
    private String sessionID = "";

    private int page = 1;

    private FavorAdapter favorAdapter;

    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerview;

    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();
    private int type = 0;

    /**
     * The "session" and "type" arguments stored here are read back in setUrl; type defaults to 0
     * when absent.
     */
    public static ReadHistoryFragment getInstance(String session, int markType) {
        ReadHistoryFragment fragment = new ReadHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("session", session);
        bundle.putInt("type", markType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void isSubHideHead() {
        // Clears the global header flag before asking the base class to hide the header.
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Later requests to the stored url add page, per_num, deviceid, userId, areaCode, type and the
        // client credentials again. Missing preference values become empty strings, so with page 1 the query begins
        // "?page=1&per_num=10&deviceid=…&userId=…".
        type = getArguments().getInt("type",0);
        sessionID = getArguments().getString("session");
        url = NetApi.READ_HISTORY_LIST;
        return url + "?page=" + page+"&per_num="+"10&deviceid="+DeviceInfoUtils.getDeviceId(mContext)+"&userId="+SharePreUtil.getString(mContext,"jushi_token","")
                +"&areaCode="+ SharePreUtil.getString(mContext,"jushi_areaCode","")+"&type=1"
                +"&clientId="+SharePreUtil.getString(mContext,"jushi_clientid","")
                +"&clientSecret="+SharePreUtil.getString(mContext,"jushi_clientid_secret","");
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // Three outcomes: status 1 with a non-empty list replaces mList and succeeds. Status 1
        // with a null or empty list shows the no-data image and an empty state. Any other status
        // shows the server message as an empty state. A parsing exception yields the error state.
        LogUtil.e(TAG,string);
        try {
            CollectionBean bean = Utils.fromJson(string,CollectionBean.class);
            if (bean.status == 1){
                if (bean.getList() != null && bean.getList().size() > 0){
                    mList = bean.getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }else {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("您未浏览相关文章");
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            }else {
                setEmptyHintText(bean.message);
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        }catch (Exception e){
            LogUtil.e(TAG,"解析异常");
            return  LoadingPage.ResultState.STATE_ERROR;
        }
    }

    /**
     * Footer shown when load-more returns nothing; it is inflated once and then reused.
     */
    private View notLoadingView;
    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_readhistory;
    }

    @Override
    public void init() {
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView)rootView.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * The load animation and load-more are enabled only when the first page has entries;
     * openLoadMore receives the current entry count. The host must be a PublicUseFirstActivity or
     * the cast throws. Only dialog mode 1 triggers deletion; other modes are ignored.
     */
    private void initAdapter(){
        favorAdapter = new FavorAdapter(mList);
        if (mList != null && mList.size()>0){
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }
        recyclerview.setAdapter(favorAdapter);

        if (getActivity() != null){
            ((PublicUseFirstActivity) getActivity()).OnSetDeleteButtonListner(new PublicUseFirstActivity.OnDeleteButtonListner() {
                @Override
                public void openDelete() {
                    DialogUtils.showSinglePictureDialog(mContext, new DialogDismissListener() {
                        @Override
                        public void onDialogEvents(int mode) {
                            if (mode == 1){
                                deleteCollect();
                            }
                        }
                    },false);
                }

                @Override
                public void closeDelete() {

                }
            });
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // favorAdapter is created in init, so init has to run before this method or these calls
        // fail with a null adapter.
        swipeLayout.setOnRefreshListener(this);
        favorAdapter.setOnLoadMoreListener(this);
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that yields no entry is ignored.
                CollectionBean.Result.Collection mBean = (CollectionBean.Result.Collection) adapter.getItem(position);
                if (mBean == null){
                    return;
                }

                NewsBean news = new NewsBean();
                if (!TextUtils.isEmpty(mBean.getId() + "")){
                    news.setContentID(mBean.getId() + "");
                }else{
                    news.setContentID(mBean.getId() + "");
                }

                // 关联公司id不为空且非0时，才设置此id
                if (!TextUtils.isEmpty(mBean.getJuxian_companyid()) && !mBean.getJuxian_companyid().equals("0")){
                    news.setJuxian_companyid(mBean.getJuxian_companyid());
                }
                news.setContentUrl(mBean.getUrl());
                news.setTitle(mBean.getTitle());
                news.setExlink(true);

                // doc_type "1" opens VideoInfoIJKPlayerActivity. Anything else, including null,
                // opens NewVideoInfoIJKPlayerActivity. Both receive the same extras.
                String doc_type = mBean.getDoc_type();
                if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {
                    //视频
                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                    intent.putExtra("newsBean", news);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", mBean.getId());
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                    intent.putExtra("newsBean", news);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", mBean.getId());
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // On status 1 this replaces the data, re-enables load-more with the new count, and removes
        // the "no more" footer so further pages can load again. The spinner is stopped in every
        // outcome.
        page = 1;
        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page+"")
                .addParams("per_num","10")
                .addParams("deviceid",DeviceInfoUtils.getDeviceId(mContext))
                .addParams("userId",SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .addParams("type","1")
                .addParams("clientId",SharePreUtil.getString(mContext,"jushi_clientid",""))
                .addParams("clientSecret",SharePreUtil.getString(mContext,"jushi_clientid_secret",""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("刷新失败");
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionBean bean = Utils.fromJson(response,CollectionBean.class);
                        if (bean != null && bean.status == 1) {
                            mList = bean.getList() != null ? bean.getList() : new ArrayList<CollectionBean.Result.Collection>();
                            favorAdapter.setNewData(mList);
                            favorAdapter.openLoadMore(mList.size());
                            favorAdapter.removeAllFooterView();
                            swipeLayout.setRefreshing(false);
                        }else{
                            showToast(bean != null ? bean.message : "刷新失败");
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request so that the request asks for the next page. On a
        // network error it is decremented. For example, if page 2 fails the counter returns to 1,
        // and the next attempt asks for page 2 again.
        page++;

        Utils.OkhttpGet()
                .url(url)
                .addParams("page", page+"")
                .addParams("per_num","10")
                .addParams("deviceid",DeviceInfoUtils.getDeviceId(mContext))
                .addParams("userId",SharePreUtil.getString(mContext,"jushi_token",""))
                .addParams("areaCode",SharePreUtil.getString(mContext,"jushi_areaCode",""))
                .addParams("type","1")
                .addParams("clientId",SharePreUtil.getString(mContext,"jushi_clientid",""))
                .addParams("clientSecret",SharePreUtil.getString(mContext,"jushi_clientid_secret",""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，加载失败");
                        page--;
                        favorAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionBean bean = Utils.fromJson(response,CollectionBean.class);
                        // A non-empty result is appended. A null bean or an empty list ends
                        // load-more and shows the footer.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            favorAdapter.addData(bean.getList());
                        } else {
                            favorAdapter.loadComplete();
                            if (getActivity() == null) {
                                return;
                            }
                            if (notLoadingView == null) {
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview.getParent(), false);
                            }
                            //VIEW被附属在一个ViewGroup中，要把VIEW从ViewGroup中删掉，才能加进另一个container里
                            ViewParent parent = notLoadingView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(notLoadingView);
                            }
                            favorAdapter.addFooterView(notLoadingView);
                        }
                    }
                });
    }

    /**
     * 删除浏览历史
     */
    private void deleteCollect() {
        // The request sends a fixed site value plus the stored userId and areaCode.
        HashMap<String,String> param = new HashMap<>();
        param.put("site", "53");
        param.put("userId", SharePreUtil.getString(mContext, "jushi_token", ""));
        param.put("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""));

        PostFormBuilder pfb = (PostFormBuilder) Utils.OkhttpPost().url(NetApi.DELETE_HISTORY_URL);
        pfb.params(param).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                int errcode = Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                // The server message is shown whatever the result; only errcode 1 reloads.
                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                if (errcode == 1) {
                    page = 1;
                    // setRefreshing only shows the indicator and does not call the listener, so
                    // onRefresh is called directly to reload page 1.
                    swipeLayout.measure(0, 0);
                    swipeLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }
}
