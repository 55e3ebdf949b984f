/*
 * Shows a paged list of either read-history or pushed articles, picked by the "type" argument, and
 * lets the user tick entries and delete them. setUrl builds the first-page address and
 * onSubLoadFirst parses that response into mList, which init hands to a new FavorAdapter.
 * Pull-to-refresh and load-more fetch later pages into the same adapter, sharing the page counter.
 * Edit mode is switched on and off by the host activity's delete listener or by a
 * CollectHistoryDeleEvent. The adapter reports ticks into positionSet, and deleteCollect sends the
 * matching ids and then reloads page 1.
 */
package tide.juyun.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tide.juyun.com.adapter.FavorAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CollectionBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.CollectHistoryDeleEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import listen.juyun.com.ui.activitys.NewsIndicatorActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/***
 *
 * 阅读历史界面记录
 * */
public class ReadHistoryFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "ReadHistoryFragment";

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private LinearLayoutManager mLinearLayoutManager;

    private String sessionID = "";
    /**
     * One-based page counter shared by setUrl, onRefresh, onLoadMoreRequested and deleteCollect;
     * refresh and delete reset it to 1, and load-more raises it before each request.
     */
    private int page = 1;
    private FavorAdapter favorAdapter;
    /**
     * Rows from the first load or the latest refresh, passed to the adapter as its data.
     */
    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();
    /**
     * Footer shown when load-more returns no rows; it is inflated once and reused on later empty
     * pages.
     */
    private View notLoadingView;
    /**
     * Base list address without a query string, chosen in setUrl; onRefresh and
     * onLoadMoreRequested reuse it with their own parameters, so setUrl must have run first.
     */
    private String url;
    private int type = 0;
    /**
     * Adapter positions of ticked rows; the set drops duplicates and keeps tick order, which is
     * the order of ids deleteCollect sends.
     */
    private LinkedHashSet<Integer> positionSet = new LinkedHashSet<>();
    private String deleteUr = "";
    private boolean isLongClick = true;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initData() {

    }

    /**
     * Stores type under the "type" argument key, where setUrl reads it: 2 selects the push list,
     * and any other value selects read history.
     */
    public static ReadHistoryFragment getInstance(int type) {
        ReadHistoryFragment sf = new ReadHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        sf.setArguments(bundle);
        return sf;
    }
    @Override
    public void isSubHideHead() {
        // Clears the shared Constants.ISHASHEAD flag before asking the base class to hide its
        // header.
        Constants.ISHASHEAD=false;
        subHideHead(true);
    }
    @Override
    public String setUrl() {

        // Type is read again on every call, and page goes into the query; with page 1 the result
        // is base + "?page=1&per_num=10&deviceid=" + the device id.
        type = getArguments().getInt("type", 0);
        if (type == 2) {
            url = NetApi.PUSH_LIST;
        } else {
            url = NetApi.READ_HISTORY_LIST;
        }
        return url + "?page=" + page + "&per_num=10&deviceid=" + DeviceInfoUtils.getDeviceId(mContext);
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // string holds the first-page response body that is parsed below.
        LogUtil.e(TAG, string);

        try {
            CollectionBean bean = Utils.fromJson(string, CollectionBean.class);
            // STATE_SUCCESSED needs status 1 and at least one row; status 1 with a null or empty
            // list, and any other status, both end as STATE_EMPTY.
            if (bean.status == 1) {

                if (bean.getList() != null && bean.getList().size() > 0) {
                    mList = bean.getList();
                    return LoadingPage.ResultState.STATE_SUCCESSED;
                }
                setEmptyHintImage(R.mipmap.ic_error_page);
                // Only type 1 gets the browse hint; the push hint is used for type 2 and also for
                // the default type 0, even though type 0 loads the history URL.
                if (type == 1) {
                    setEmptyHintText("快去浏览文章吧～");
                } else {
                    setEmptyHintText("还没有推送文章～");
                }

                return LoadingPage.ResultState.STATE_EMPTY;
            }
            if (type == 1) {
                setEmptyHintText("快去浏览文章吧～");
            } else {
                setEmptyHintText("还没有推送文章～");
            }
            return LoadingPage.ResultState.STATE_EMPTY;

        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
        }
        // Reached only when something inside the try throws, for example reading status from a
        // null bean.
        return LoadingPage.ResultState.STATE_ERROR;
    }

    @Override
    public void init() {
        // Registration lets onShowMessageEvent receive CollectHistoryDeleEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);

        initAdapter();

    }

    /**
     * mList comes from onSubLoadFirst, so an empty first load gives an adapter with load-more and
     * the animation left off.
     */
    private void initAdapter() {

        favorAdapter = new FavorAdapter(mList);
        if (mList!=null&&mList.size()>0){
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }

        recyclerview.setAdapter(favorAdapter);

    }

    @Override
    public void initView() {
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

        swipeLayout.setOnRefreshListener(this);
        // favorAdapter must already exist, because it is created in init through initAdapter.
        favorAdapter.setOnLoadMoreListener(this);
        favorAdapter.setOnCheckBoxSelectedChangedListner(new FavorAdapter.OnCheckBoxSelectedChangedListner() {
            @Override
            public void onItemChecked(int position) {

                LogUtil.e(TAG,"收到adapter回调了"+position);
                // Adapter positions are stored, not ids; deleteCollect looks the ids up later, so
                // the rows must not shift between ticking and deleting.
                if (!positionSet.contains(position)) {
                    positionSet.add(position);
                }

            }

            @Override
            public void onItemUnChecked(int position) {
                LogUtil.e(TAG,"收到adapter回调了"+position);
                if (positionSet.contains(position)) {
                    positionSet.remove(position);
                }
            }

            @Override
            public void onRightClick(int position) {

                // Builds a NewsBean from the tapped row and opens a screen chosen by the row's
                // doctype.
                CollectionBean.Result.Collection preNewsBean = favorAdapter.getItem(position);
                if (preNewsBean == null) {
                    return;
                }
                NewsBean bean = new NewsBean();
                bean.setContentID(preNewsBean.getParent() + "");
                bean.setContentUrl(preNewsBean.getUrl());
                bean.setTitle(preNewsBean.getTitle());
                // Company id is copied only when it is non-empty and not "0", so the NewsBean
                // keeps its own default otherwise.
                if(!TextUtils.isEmpty(preNewsBean.getJuxian_companyid())&&!preNewsBean.getJuxian_companyid().equals("0")){
                    bean.setJuxian_companyid(preNewsBean.getJuxian_companyid());
                }
                if (preNewsBean.getSharepicurl() != null) {
                    bean.setSharepicurl(preNewsBean.getSharepicurl());
                }
                if (preNewsBean.getPhoto() != null) {
                    bean.setPhoto(preNewsBean.getPhoto());
                }
                bean.setParent(preNewsBean.getParent());
                if (bean.getButtonlist()!=null&&bean.getButtonlist().size()>0){
                    LogUtil.e(TAG,"走没有点击事件了---------");
                    return;
                }

                // doctype is turned into text: "3" opens a channel list, "2" a photo gallery, "1"
                // the video player, "9" NewsIndicatorActivity, and any other value the article
                // screen.
                String linktype = preNewsBean.getDoctype() + "";
                bean.getJumptype();

                System.out.println("---------" + linktype + "-------" + bean.getTitle());

                if (!CommonUtils.isNull(linktype) && "xxxxx".equals(linktype)) {
                    Intent zhuanTi = new Intent(mContext, ZhuanTiActivity.class);
                    zhuanTi.putExtra("list_url", bean.getContentUrl());
                    startActivity(zhuanTi);
                } else {
                    System.out.println("---------" + linktype + "-------" + bean.getTitle());
                    //频道列表 mchannel 栏目是3
                    if (!CommonUtils.isNull(linktype) && "3".equals(linktype)) {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelID(bean.getContentID());
                        categoryMore.setListUrl(bean.getContentUrl());
                        categoryMore.setTitle(bean.getTitle());
                        categoryMore.setExlink(bean.isExlink());
                        categoryMore.setLinkType(bean.getType());
                        Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                        intent.putExtra("category_more", categoryMore);
                        intent.putExtra("page_login", 20);
                        mContext.startActivity(intent);
                    } else if (!CommonUtils.isNull(linktype) && "2".equals(linktype)) {
                        //图集
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putExtra("newsBean", bean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", bean.getContentID());
                        startActivity(intent);
                    } else if (!CommonUtils.isNull(linktype) && "1".equals(linktype)) {
                        //视频
                        Intent intent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        intent.putExtra("newsBean", bean);
                        intent.putExtra("type", "news");
                        intent.putExtra("source", "collect");
                        intent.putExtra("channelid", bean.getContentID());
                        startActivity(intent);
                    }else if (!CommonUtils.isNull(linktype) && "9".equals(linktype)) {

                        String listUrl = bean.getContentUrl();
                        // A relative address gets the home URL put in front; for example
                        // "/list.json" becomes NetApi.getHomeURL() + "/list.json", while addresses
                        // starting with "http" pass through unchanged.
                        if (!listUrl.startsWith("http")){
                            listUrl =NetApi.getHomeURL()+listUrl;
                        }
                        Intent intent = new Intent(mContext, NewsIndicatorActivity.class);
                        intent.putExtra("listUrl", listUrl);
                        mContext.startActivity(intent);

                    } else {
                        //图文
                        Intent intent = new Intent(mContext, ScrollviewRecyclerActivity.class);
                        intent.putExtra("newsBean", bean);
                        intent.putExtra("type", "news");
                        intent.putExtra("channelid", bean.getContentID());
                        startActivity(intent);
                    }
                }
            }

        });


    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 and sends the stored session id along with the page
        // and device id.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("page",page+"").addParams("per_num", "10").addParams("deviceid",DeviceInfoUtils.getDeviceId(mContext)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
               showToast("刷新失败");
                // The spinner is stopped on every path, including failure.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String response) {

                CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                if (bean != null && bean.status == 1) {
                    mList = bean.getList() != null ? bean.getList() : new ArrayList<CollectionBean.Result.Collection>();

                    // Page 1 replaces the adapter's rows instead of appending to them.
                    favorAdapter.setNewData(mList);

                    favorAdapter.openLoadMore(mList.size());
                    // Removes the "no more" footer that an earlier empty load-more may have added.
                    favorAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    showToast(bean != null ? bean.message : "刷新失败");
                    swipeLayout.setRefreshing(false);
                }
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        // Page is raised before the request, so the request asks for the next page; the error path
        // lowers it again so a retry fetches the same page, for example a failed page 3 leaves
        // page at 2.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", page + "").addParams("per_num", "10").addParams("deviceid", DeviceInfoUtils.getDeviceId(mContext)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            showToast("网络异常，加载失败");
                page--;
                favorAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(Call call, String response) {

                CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                // A null bean, a null list or zero rows all count as the end of the list.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    favorAdapter.addData(bean.getList());
                } else {
                    favorAdapter.loadComplete();
                    // Inflation needs a live activity; if the fragment has no activity and no
                    // cached view exists, the method returns without adding a footer.
                    if (notLoadingView == null && getActivity() != null) {
                        notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
                    }
                    if (notLoadingView==null){
                        return;
                    }

                    // A View can have only one parent, so the cached footer is detached from any
                    // earlier parent before it is added again.
                    ViewParent parent = notLoadingView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(notLoadingView);
                    }
                    favorAdapter.addFooterView(notLoadingView);
                }
            }
        });

    }





    @OnClick({R.id.tv_all, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // isLongClick is only ever set here and is never read in this class.
                isLongClick=false;
                //全选。
                positionSet.clear();
                // Select-all adds positions 0 through getItemCount()-2; with 11 items that is
                // positions 0 to 9.
                for (int i=0;i<favorAdapter.getItemCount()-1;i++){
                    positionSet.add(i);
                }
                favorAdapter.setCkechAll(true);
                // Select-all deletes straight away instead of waiting for tv_delete.
                deleteCollect();

                break;
            case R.id.tv_delete:
                //删除。
                deleteCollect();
                break;
            default:
                break;
        }
        // Every click is reported to Sensors Data after the switch, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the selection on destroy keeps stale positions out of positionSet.
        if (positionSet!=null){
            positionSet.clear();
        }
    }

    //删除选中的记录，item_gid 为逗号分隔的 id
    private void deleteCollect() {
        // Page is reset here and again on success, so the reload after a delete starts from page
        // 1.
        page=1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        String ids="";
        // Ids follow tick order; positions {0, 2} with ids 11 and 15 build "11,15,", and the
        // trailing comma is cut below to give "11,15". With no ticks the value sent is empty.
        for (Integer integer : positionSet) {
            ids+=favorAdapter.getItem(integer).getId()+",";
        }
        LogUtil.e(TAG,ids);
        params.put("item_gid",ids.endsWith(",")?ids.substring(0,ids.length()-1):ids);
        params.put("site", "123");
        if (type==2){
            String deleteUrl= NetApi.HISTORY_DEL;
        }else {
            String deleteUrl= NetApi.HISTORY_DEL;
        }

        // The post always goes to NetApi.HISTORY_DEL, whatever the value of type.
        Utils.OkhttpPost().url(NetApi.HISTORY_DEL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                Utils.getErrcode(response);
                String errMsg = Utils.getErrMsg(response);
                Toast.makeText(getActivity(),errMsg,Toast.LENGTH_SHORT).show();
                // Success is judged only by whether the server message contains "成功", and the
                // message is shown as a toast in every case.
                if (errMsg.contains("成功")){
                    page=1;
                    positionSet.clear();
                    // The swipe layout is measured before setRefreshing(true), and then onRefresh
                    // reloads page 1.
                    swipeLayout.measure(0, 0);
                    swipeLayout.setRefreshing(true);
                    // This fragment is registered itself, so status 1 also reaches its own
                    // onShowMessageEvent and leaves edit mode on after the reload.
                    EventBus.getDefault().post(new CollectHistoryDeleEvent(1));
                    onRefresh();

                }
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

            // Assumes the host is CollectHistoryActivity; any other host would make this cast
            // fail. favorAdapter is checked in both callbacks because onAttach can run before init
            // creates it.
            if (getActivity() != null) {
            ((CollectHistoryActivity) getActivity()).OnSetDeleteButtonListner(new CollectHistoryActivity.OnDeleteButtonListner() {
                @Override
                public void openDelete(int currentPosition) {
                    //开启删除编辑模式
                    if (favorAdapter != null) {
                        // Edit mode needs notifyDataSetChanged so every visible row redraws with
                        // its checkbox; the bottom bar holds the select-all and delete buttons.
                        favorAdapter.isEdit = true;
                        favorAdapter.notifyDataSetChanged();
                        ll_bottom.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void closeDelete(int currentPosition) {
                    //关闭删除编辑模式。
                    if (favorAdapter != null) {
                        favorAdapter.isEdit = false;
                        ll_bottom.setVisibility(View.GONE);
                        // Leaving edit mode also unticks every row, though positionSet itself is
                        // not cleared here.
                        favorAdapter.setCkechAll(false);
                    }
                }
            });
        }
    }
    /**
     * Delivered on the main thread because the handler changes views; status 1 opens edit mode,
     * and any other status closes it in the same way as closeDelete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            //开启删除编辑模式
            if (favorAdapter != null) {
                favorAdapter.isEdit = true;
                favorAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            //关闭删除编辑模式。
            if (favorAdapter != null) {
                favorAdapter.isEdit = false;
                ll_bottom.setVisibility(View.GONE);
                favorAdapter.setCkechAll(false);
            }
        }
    }


}
