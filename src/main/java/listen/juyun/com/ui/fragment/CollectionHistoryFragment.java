/*
 * Shows the user's collection list with refresh, paging, opening an entry and deletion. setUrl
 * builds the first-page URL from stored preference values and keeps the base in url.
 * onSubLoadFirst parses the inherited response text into mList, which initAdapter wraps in
 * FavorAdapter. Refresh and load-more reuse url with only a page parameter and share the page
 * counter. Checkbox callbacks from the adapter keep positionSet up to date, and the tv_all button
 * refills it. A successful delete post triggers a fresh refresh.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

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
import listen.juyun.com.utils.DialogUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

public class CollectionHistoryFragment extends NetworkBaseFragment implements
                                                                   SwipeRefreshLayout.OnRefreshListener,
                                                                   BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener, View.OnClickListener {
    private static final String TAG = "CollectionCommFragment";

    SwipeRefreshLayout          swipeLayout;
    RecyclerView                recyclerview;
    LinearLayout ll_bottom;

    private String              sessionID        = "";
    private FavorAdapter        favorAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private View                notLoadingView;
    private String              url;
    private int                 page             = 1;
    private ArrayList<CollectionBean.Result.Collection> mList            = new ArrayList<>();
    private int                 type             = 0;
    //记录多选状态
    private LinkedHashSet<Integer> positionSet   = new LinkedHashSet<>();
    private boolean                isLongClick   = true;

    /**
     * setUrl reads only "type" back from these arguments. The session id it stores comes from
     * SharePreUtil instead.
     */
    public static CollectionHistoryFragment getInstance(String session, int type) {
        CollectionHistoryFragment mFavorFragment = new CollectionHistoryFragment();
        Bundle                    bundle         = new Bundle();
        bundle.putString("session", session);
        bundle.putInt("type", type);
        mFavorFragment.setArguments(bundle);
        return mFavorFragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void isSubHideHead() {
        Constants.ISHASHEAD = false;
        subHideHead(true);
    }

    @Override
    public String setUrl() {
        // Re-reads type and session_id on each call and always sets url to URL_FAVOR_LIST. It then
        // appends page, per_num=10, type=1, the token, the area code and the client id and secret.
        // A missing preference contributes an empty string because of the "" defaults.
        type = getArguments().getInt("type", 0);
        sessionID = SharePreUtil.getString(mContext, "session_id", "");
        url = NetApi.URL_FAVOR_LIST;
        return url + "?page=" + page + "&per_num=10" + "&userId=" + SharePreUtil.getString(mContext, "jushi_token", "") + "&areaCode=" + SharePreUtil
                .getString(mContext, "jushi_areaCode", "") + "&type=1&clientId=" + SharePreUtil
                .getString(mContext,
                        "jushi_clientid", "") + "&clientSecret=" + SharePreUtil.getString(mContext, "jushi_clientid_secret", "");
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        try {
            //无数据和数据异常
            CollectionBean fromJson = Utils.fromJson(string, CollectionBean.class);
            if (fromJson.status == 1) {
                // Checks the result object and then its list, so a missing result counts as empty
                // instead of throwing. Any status other than 1 also gives the empty state with the
                // same hint. A parse exception yields STATE_ERROR.
                if (fromJson.getResult() == null || fromJson.getResult().getList() == null || fromJson.getResult().getList().size() < 1) {
                    setEmptyHintImage(R.mipmap.jushi_no_data);
                    setEmptyHintText("您未收藏相关文章");
                    return LoadingPage.ResultState.STATE_EMPTY;
                } else {
                    mList = fromJson.getResult().getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
            } else {
                setEmptyHintText("您未收藏相关文章");
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
        }
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_collectioncommom;
    }

    @Override
    public void init() {
        // Views are looked up from rootView here. initView and initListener later dereference
        // ll_bottom, swipeLayout and favorAdapter, which are assigned only here and in
        // initAdapter.
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        rootView.findViewById(R.id.tv_all).setOnClickListener(this);
        rootView.findViewById(R.id.tv_delete).setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    private void initAdapter() {
        favorAdapter = new FavorAdapter(mList);
        // Animation and openLoadMore, sized by the first page, are enabled only when that page had
        // items.
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }
        recyclerview.setAdapter(favorAdapter);

        // The contains checks make a repeated check or uncheck of the same position have no effect
        // on positionSet.
        favorAdapter.setOnCheckBoxSelectedChangedListner(new FavorAdapter.OnCheckBoxSelectedChangedListner() {
            @Override
            public void onRightClick(int position) {


            }

            @Override
            public void onItemChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                if (!positionSet.contains(position)) {
                    positionSet.add(position);
                }
            }

            @Override
            public void onItemUnChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                if (positionSet.contains(position)) {
                    positionSet.remove(position);
                }
            }
        });
        // The host is cast to PublicUseFirstActivity, so any other host activity would throw
        // ClassCastException here. Its delete button opens a confirmation dialog, and dialog
        // button 1 runs deleteCollect.
        if (getActivity() != null) {
            ((PublicUseFirstActivity)getActivity()).OnSetDeleteButtonListner(new PublicUseFirstActivity.OnDeleteButtonListner() {
                @Override
                public void openDelete() {
                    DialogUtils.showSinglePictureDialog(mContext,
                            new DialogDismissListener() {
                                @Override
                                public void onDialogEvents(int btn) {
                                    if (btn == 1) {
                                        deleteCollect();
                                    }
                                }
                            }, false);
                }

                @Override
                public void closeDelete() {

                }
            });
        }
    }

    @Override
    public void initView() {

        // The selection bar with tv_all and tv_delete starts hidden.
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        favorAdapter.setOnLoadMoreListener(this);     //加载更多

        // A tap copies the item's id, url, title and photo into a NewsBean marked as an external
        // link. A doc_type of "1" opens VideoInfoIJKPlayerActivity. Any other or empty value opens
        // NewVideoInfoIJKPlayerActivity with source "collect".
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionBean.Result.Collection item = (CollectionBean.Result.Collection) adapter.getItem(position);
                NewsBean newsBean = new NewsBean();
                newsBean.setContentID("" + item.getId());
                newsBean.setContentUrl(item.getUrl());
                newsBean.setTitle(item.getTitle());
                newsBean.setPhoto(item.getPhoto());
                newsBean.setExlink(true);

                String doc_type = item.getDoc_type();
                if(!CommonUtils.isNull(doc_type) && "1".equals(doc_type)){
                    Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    intent.putExtra("channelid", item.getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, NewVideoInfoIJKPlayerActivity.class);
                    intent.putExtra("newsBean", newsBean);
                    intent.putExtra("type", "news");
                    intent.putExtra("source", "collect");
                    intent.putExtra("channelid", item.getId());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Status 1 replaces the adapter data with the new list. Status 0 empties mList in place
        // and hands it back to the adapter, so the screen shows no rows. Any other status only
        // stops the spinner.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("per_num", "10")
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", "")).addParams("type", "1")
                .addParams("clientId", SharePreUtil.getString(mContext, "jushi_clientid", ""))
                .addParams("clientSecret", SharePreUtil.getString(mContext, "jushi_clientid_secret", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                CollectionBean fromJson = Utils.fromJson(response, CollectionBean.class);
                if (fromJson.status == 1) {
                    mList = fromJson.getResult() != null && fromJson.getResult().getList() != null ? fromJson.getResult().getList() : new ArrayList<CollectionBean.Result.Collection>();
                    favorAdapter.setNewData(mList);
                    favorAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    //status为0时清空原有数据
                    if (fromJson.status == 0) {
                        mList.clear();
                        favorAdapter.setNewData(mList);
                        favorAdapter.removeAllFooterView();
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike the first load, status is not checked here. Any response without a non-empty
        // result list is treated as the last page. A network error steps page back and shows the
        // retry view.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", "" + page).addParams("per_num", "10")
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", "")).addParams("type", "1")
                .addParams("clientId", SharePreUtil.getString(mContext, "jushi_clientid", ""))
                .addParams("clientSecret", SharePreUtil.getString(mContext, "jushi_clientid_secret", ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络异常，加载失败");
                page--;
                favorAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(String response, int id) {
                CollectionBean fromJson = Utils.fromJson(response, CollectionBean.class);
                if (fromJson.getResult() == null || fromJson.getResult().getList() == null || fromJson.getResult().getList().size() < 1) {
                    favorAdapter.loadComplete();
                    if (getActivity() == null) {
                        return;
                    }
                    if (notLoadingView == null) {
                        notLoadingView = getActivity().getLayoutInflater()
                                .inflate(R.layout.jushi_not_loading, (ViewGroup) recyclerview
                                        .getParent(), false);

                    }
                    // A View can have only one parent, and adding an attached view throws
                    // IllegalStateException. The footer reused from an earlier load must therefore
                    // be detached first.
                    ViewParent parent = notLoadingView.getParent();//先从原父布局移除foot view

                    if (parent != null) {
                        ((ViewGroup) parent).removeView(notLoadingView);
                    }
                    favorAdapter.addFooterView(notLoadingView);
                } else {
                    favorAdapter.addData(fromJson.getResult().getList());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_all clears positionSet and adds every index below getItemCount() - 1, then tells the
        // adapter to check all rows. With an item count of 11, for example, it adds positions 0 to
        // 9.
        int id = v.getId();
        //全选
        if (id == R.id.tv_all) {
            //长按失效
            isLongClick = false;
            if (positionSet != null) {
                positionSet.clear();
                for (int i = 0; i < favorAdapter.getItemCount() - 1; i++) {
                    positionSet.add(i);//添加所有的数据到选中的列表
                }
                favorAdapter.setCkechAll(true);
            }
        } else if (id == R.id.tv_delete) {
            deleteCollect();
        }
        // Reports the click to the analytics helper after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void restoreDefault() {
        favorAdapter.isEdit = false;
        if (positionSet != null) {
            positionSet.clear();
        }
        if (favorAdapter != null) {
            favorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dialog button 0 only logs the cancel, and button 1 runs deleteCollect.
     */
    @Override
    public void onDialogEvents(int btn) {
        if (0 == btn) {//关闭
            LogUtil.i("tag", "取消");
        } else if (1 == btn) {//确定
            LogUtil.i("tag", "确定");
            deleteCollect();
        }
    }

    private void deleteCollect() {
        // Sends site, userId, areaCode and the checked rows' ids (item_gid, comma-separated, from
        // positionSet) as form fields to DELETE_COLLECT_URL. Only errcode 1 is acted on. In that
        // case the server message is shown, the selection and page are reset and the spinner is
        // turned on. onRefresh is then called directly, because setRefreshing(true) alone does not
        // notify the refresh listener.
        HashMap<String,String > map = new HashMap<>();

        map.put("site","53");
        map.put("userId",SharePreUtil.getString(mContext, "jushi_token", ""));
        map.put("areaCode",SharePreUtil.getString(mContext, "jushi_areaCode", ""));
        String gids = "";
        for (Integer y : positionSet) {
            if (y < favorAdapter.getItemCount()) {
                gids = gids + favorAdapter.getItem(y).getParent() + ",";
            }
        }
        if (gids.endsWith(",")) {
            gids = gids.substring(0, gids.length() - 1);
        }
        map.put("item_gid", gids);
        PostFormBuilder postFormBuilder = Utils.OkhttpPost().url(NetApi.DELETE_COLLECT_URL);

        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(String json, int id) {
                int errcode = Utils.getErrcode(json);
                String errMsg = Utils.getErrMsg(json);
                if(errcode == 1){
                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    page = 1;
                    positionSet.clear();
                    swipeLayout.measure(0, 0);//测量组件大小
                    swipeLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops any remaining selection when the fragment is destroyed.
        super.onDestroy();
        if (positionSet != null)
            positionSet.clear();
    }
}
