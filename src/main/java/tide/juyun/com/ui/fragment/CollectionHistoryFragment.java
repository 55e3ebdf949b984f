/*
 * Shows the signed-in user's pushed articles or favorite articles, depending on the "type"
 * argument, as a paged list that supports swipe-to-refresh, load-more and batch deletion. setUrl
 * must run first because it fixes type and the base url; onSubLoadFirst then parses the first page
 * into mList, and init builds the adapter from that list. Refresh, load-more and delete all reuse
 * that url and type, and share the page counter. The host CollectHistoryActivity and
 * CollectHistoryDeleEvent events switch the adapter in and out of edit mode. In edit mode, checked
 * rows collect in positionSet, and deleteCollect turns them into ids for the server.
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
import android.widget.LinearLayout;
import android.widget.Toast;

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
import tide.juyun.com.interfaces.DialogDismissListener;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CollectHistoryActivity;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;
import tide.juyun.com.ui.activitys.VideoInfoIJKPlayerActivity;
import listen.juyun.com.ui.activitys.ZhuanTiActivity;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Acts as its own swipe-refresh listener, load-more listener and dialog-result listener, so all
 * paging and delete callbacks land in this one object.
 */
public class CollectionHistoryFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DialogDismissListener {
    private static final String TAG = "CollectionCommFragment";
    private FavorAdapter favorAdapter;
    private String sessionID = "";
    private View notLoadingView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 1-based page counter shared by every request: onRefresh and deleteCollect reset it to 1, and
     * onLoadMoreRequested advances it.
     */
    private int page = 1;
    /**
     * Current rows: replaced wholesale by the first load and by a successful refresh, and handed
     * to the adapter as its data.
     */
    private ArrayList<CollectionBean.Result.Collection> mList = new ArrayList<>();
    /**
     * Read from the fragment arguments in setUrl; it picks the list endpoint, the delete endpoint,
     * the id field used for deletion and the empty-page text.
     */
    private int type = 0;//0 默认 1 推送
    RecyclerView recyclerview;
    SwipeRefreshLayout swipeLayout;
    LinearLayout ll_bottom;
    /**
     * Endpoint without any query string, set in setUrl; onRefresh and onLoadMoreRequested pass
     * page as a request parameter on top of it.
     */
    private String url;

    /**
     * Keeps type in the arguments Bundle rather than a field, so setUrl can read it back with
     * getArguments().
     */
    public static CollectionHistoryFragment getInstance(int type) {
        CollectionHistoryFragment fragment = new CollectionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collectioncommom;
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
        // A missing argument falls back to 0, which selects the favorites list.
        type = getArguments().getInt("type", 0);
        sessionID = SharePreUtil.getString(mContext, "session_id", "");
        if (type == 1) {
            url = NetApi.PUSH_LIST;
        } else {
            url = NetApi.URL_FAVOR_LIST;
        }
        // Only the first request carries page and per_num in the URL; for page 1 this yields url +
        // "?page=1&per_num=10".
        return url + "?page=" + page + "&per_num=10";
    }

    /**
     * Maps the first response to a page state: SUCCESSED only when status is 1 and the list has
     * items. Status 1 with an empty list gives EMPTY with the error image. Any other status gives
     * EMPTY with text only. A parse failure, including a null bean dereferenced here, gives ERROR.
     */
    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        LogUtil.e(TAG, string);
        try {
            CollectionBean bean = Utils.fromJson(string, CollectionBean.class);
            if (bean.status == 1) {
                if (bean.getResult() != null && bean.getResult().getList() != null && bean.getResult().getList().size() > 0) {
                    // initAdapter builds the adapter from whatever mList holds when it runs, so
                    // this assignment is what the first screen shows.
                    mList = bean.getResult().getList();
                } else {
                    setEmptyHintImage(R.mipmap.ic_error_page);
                    if (type == 1) {
                        setEmptyHintText("还没有推送文章～");
                    } else {
                        setEmptyHintText("快去收藏文章吧～");
                    }
                    return LoadingPage.ResultState.STATE_EMPTY;
                }
            } else {
                if (type == 1) {
                    setEmptyHintText("还没有推送文章～");
                } else {
                    setEmptyHintText("快去收藏文章吧～");
                }
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
        return LoadingPage.ResultState.STATE_SUCCESSED;
    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy; both paths use the same default bus.
        EventBus.getDefault().register(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        initAdapter();
    }

    /**
     * Load animation and load-more are switched on only when the first page had rows, and
     * openLoadMore receives that initial row count.
     */
    private void initAdapter() {
        favorAdapter = new FavorAdapter(mList);
        if (mList != null && mList.size() > 0) {
            favorAdapter.openLoadAnimation();
            favorAdapter.openLoadMore(mList.size());
        }
        recyclerview.setAdapter(favorAdapter);
        favorAdapter.setOnCheckBoxSelectedChangedListner(new FavorAdapter.OnCheckBoxSelectedChangedListner() {
            @Override
            public void onItemChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                // Checked positions are kept once each, in the order they were ticked, and
                // deleteCollect later reads them in that order.
                if (!positionSet.contains(position)) {
                    positionSet.add(position);
                }
            }

            @Override
            public void onItemUnChecked(int position) {
                LogUtil.e(TAG, "收到adapter回调了" + position);
                if (positionSet.contains(position)) {
                    // The int is boxed to an Integer, so this removes the stored value, not the
                    // element at that index.
                    positionSet.remove(position);
                }
            }

            @Override
            public void onRightClick(int position) {
                // Rebuilds a NewsBean from the favorite row, then chooses the detail screen from
                // the row's doctype.
                CollectionBean.Result.Collection bean = favorAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                NewsBean mBean = new NewsBean();
                mBean.setContentID(bean.getParent() + "");
                mBean.setContentUrl(bean.getUrl());
                mBean.setTitle(bean.getTitle());
                // A company id is copied only when it is non-empty and not "0", so those values
                // leave the NewsBean field unset.
                if (!TextUtils.isEmpty(bean.getJuxian_companyid()) && !bean.getJuxian_companyid().equals("0")) {
                    mBean.setJuxian_companyid(bean.getJuxian_companyid());
                }
                if (bean.getSharepicurl() != null) {
                    mBean.setSharepicurl(bean.getSharepicurl());
                }
                if (bean.getPhoto() != null) {
                    mBean.setPhoto(bean.getPhoto());
                }
                mBean.setParent(bean.getParent());
                if (mBean.getButtonlist() != null && mBean.getButtonlist().size() > 0) {
                    LogUtil.e(TAG, "走没有点击事件了---------");
                    return;
                }
                // doctype is turned into text by concatenation. "3" opens PublicUseFirstActivity
                // with a CategoryMore, "2" opens PhotoDetailActivity, "1" opens
                // VideoInfoIJKPlayerActivity, and every other value falls through to
                // ScrollviewRecyclerActivity.
                String chanelType = bean.getDoctype() + "";
                mBean.getJumptype();
                System.out.println("---------" + chanelType + "-------" + mBean.getTitle());
                if (!CommonUtils.isNull(chanelType) && "xxxxx".equals(chanelType)) {
                    Intent intent4 = new Intent(mContext, ZhuanTiActivity.class);
                    //新闻使用list_url字段
                    intent4.putExtra("list_url", mBean.getContentUrl());
                    startActivity(intent4);
                } else {
                    System.out.println("---------" + chanelType + "-------" + mBean.getTitle());
                    if (!CommonUtils.isNull(chanelType) && "3".equals(chanelType)) {
                        CategoryMore categoryMore = new CategoryMore();
                        categoryMore.setChannelID(mBean.getContentID());
                        categoryMore.setListUrl(mBean.getContentUrl());
                        categoryMore.setTitle(mBean.getTitle());
                        categoryMore.setExlink(mBean.isExlink());
                        categoryMore.setLinkType(mBean.getType());
                        Intent intent3 = new Intent(mContext, PublicUseFirstActivity.class);
                        intent3.putExtra("category_more", categoryMore);
                        // The CategoryMore is built from the same content id, url and title that
                        // the other branches pass inside the NewsBean.
                        intent3.putExtra("page_login", 20);
                        mContext.startActivity(intent3);
                    } else if (!CommonUtils.isNull(chanelType) && "2".equals(chanelType)) {
                        Intent intent2 = new Intent(mContext, PhotoDetailActivity.class);
                        intent2.putExtra("newsBean", mBean);
                        intent2.putExtra("type", "news");
                        intent2.putExtra("channelid", mBean.getContentID());
                        startActivity(intent2);
                    } else if (!CommonUtils.isNull(chanelType) && "1".equals(chanelType)) {
                        Intent i = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
                        i.putExtra("newsBean", mBean);
                        //用来判断是是普通新闻还是从别的地方跳转过来的
                        i.putExtra("type", "news");
                        // Only the video screen also receives source "collect"; the photo and
                        // article screens get just type and channelid.
                        i.putExtra("source", "collect");
                        i.putExtra("channelid", mBean.getContentID());
                        startActivity(i);
                    } else {
                        Intent i = new Intent(mContext, ScrollviewRecyclerActivity.class);
                        i.putExtra("newsBean", mBean);
                        //用来判断是是普通新闻还是从别的地方跳转过来的
                        i.putExtra("type", "news");
                        i.putExtra("channelid", mBean.getContentID());
                        startActivity(i);
                    }

                }
            }
        });
    }

    @Override
    public void initView() {
        // The bottom action bar stays hidden until edit mode is opened by the host activity or by
        // an event.
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(this);
        // favorAdapter is created in init, so this must run after init or it dereferences null.
        favorAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 before the request, so a later load-more continues from page 2.
        page = 1;
        Utils.OkhttpGet().url(url).addParams("session", SharePreUtil.getString(mContext, "session_id", "")).addParams("page", page + "").addParams("per_num", "10").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("刷新失败");
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call call, String response) {
                CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                // With status 1 the list is replaced and the footer is removed, which also drops
                // any earlier no-more footer. With status 0 the list is emptied. Any other status
                // only stops the spinner and keeps the old rows.
                if (bean.status == 1) {
                    mList = bean.getResult() != null && bean.getResult().getList() != null ? bean.getResult().getList() : new ArrayList<CollectionBean.Result.Collection>();
                    favorAdapter.setNewData(mList);
                    favorAdapter.removeAllFooterView();
                    swipeLayout.setRefreshing(false);
                } else {
                    if (bean.status == 0) {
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
        // The page is advanced before the request. On failure onError steps it back, so a retry
        // asks for the same page; for example, a failed page 3 returns page to 2 and the next
        // attempt requests 3 again.
        page++;
        Utils.OkhttpGet().url(url).addParams("page", page + " ").addParams("per_num", "10").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络异常，加载失败");
                page--;
                favorAdapter.showLoadMoreFailedView();
            }

            @Override
            public void onResponse(Call call, String response) {
                CollectionBean bean = Utils.fromJson(response, CollectionBean.class);
                // A non-empty page is appended. A missing or empty list is treated as the end of
                // the data: loading stops and the no-more footer is shown.
                if (bean.getResult() != null && bean.getResult().getList() != null && bean.getResult().getList().size() > 0) {
                    favorAdapter.addData(bean.getResult().getList());
                } else {
                    favorAdapter.loadComplete();
                    if (getActivity() == null) {
                        return;
                    }
                    //for add no more view
                    if (null == notLoadingView) {
                        // The footer view is inflated once and reused on later end-of-list hits.
                        notLoadingView = (getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false));
                    }
                    //if the layout is the child of RecyclerView, should clear the parent first call this method
                    if (null != notLoadingView.getParent()) {
                        ((ViewGroup) notLoadingView.getParent()).removeView(notLoadingView);
                    }
                    favorAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    private boolean isLongClick = true;
    /**
     * Adapter positions of checked rows. It is filled by the checkbox callbacks or by select-all,
     * and cleared on select-all and in onDestroy.
     */
    private LinkedHashSet<Integer> positionSet = new LinkedHashSet<Integer>();//全选后set

    /**
     * tv_all marks every position and deletes them at once without a confirmation dialog;
     * tv_delete deletes the current selection.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                isLongClick = false;
                positionSet.clear();
                // The loop stops one short of getItemCount(); with 11 items it adds positions 0
                // through 9.
                for (int x = 0; x < favorAdapter.getItemCount() - 1; x++) {
                    positionSet.add(x);
                }
                //全选
                favorAdapter.setCkechAll(true);
                deleteCollect();
                break;
            case R.id.tv_delete:
                deleteCollect();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //退出编辑状态并清空选中项
    private void restoreDefault() {
        favorAdapter.isEdit = false;
        if (positionSet != null) {
            positionSet.clear();
        }
        if (favorAdapter != null) {
            favorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogEvents(int whichEvent) {
        // Only event 1 (confirm) deletes; event 0 (cancel) just logs, and any other value does
        // nothing.
        if (whichEvent == 0) {
            LogUtil.i("tag", "取消");
        } else if (1 == whichEvent) {
            LogUtil.i("tag", "确定");
            deleteCollect();
        }
    }

    /**
     * Builds a comma-separated id list from positionSet and posts it. Push rows send getId() to
     * PUSH_DEL, and favorites send getParent() to DELETE_COLLECT_URL.
     */
    private void deleteCollect() {
        page = 1;
        String url;
        String gids = "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("session", SharePreUtil.getString(mContext, "session_id", ""));
        params.put("site", "123");

        if (type == 1) {
            url = NetApi.PUSH_DEL;
            for (Integer y : positionSet) {
                // Positions at or beyond the current item count are skipped, so a position left
                // over from a longer list is ignored.
                if (y < favorAdapter.getItemCount()) {
                    gids = gids + favorAdapter.getItem(y).getId() + ",";
                }
            }
            LogUtil.e(TAG, gids);
            // Drops the trailing separator; with positions {0, 2} holding ids 5 and 9, "5,9,"
            // becomes "5,9". An empty selection sends an empty string.
            if (gids.endsWith(",")) {
                gids = gids.substring(0, gids.length() - 1);
            }
            params.put("item_gid", gids);
        } else {
            url = NetApi.DELETE_COLLECT_URL;
            for (Integer y : positionSet) {
                if (y < favorAdapter.getItemCount()) {
                    gids = gids + favorAdapter.getItem(y).getParent() + ",";
                }
            }
            LogUtil.e(TAG, gids);
            if (gids.endsWith(",")) {
                gids = gids.substring(0, gids.length() - 1);
            }
            params.put("item_gid", gids);
        }
        Utils.OkhttpPost().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("删除失败");
            }

            @Override
            public void onResponse(Call call, String response) {
                // Success is judged by the server message containing "成功". Any other message is
                // only toasted and leaves the list unchanged.
                Utils.getErrcode(response);
                String msg = Utils.getErrMsg(response);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                if (msg.contains("成功")) {
                    page = 1;
                    positionSet.clear();
                    swipeLayout.measure(0, 0);
                    // The spinner is shown by hand here because onRefresh is called directly, not
                    // through a swipe, and onRefresh's callbacks turn it off.
                    swipeLayout.setRefreshing(true);
                    // This fragment is itself subscribed, so this status-1 event reaches
                    // onShowMessageEvent and keeps edit mode on while the list reloads.
                    EventBus.getDefault().post(new CollectHistoryDeleEvent(1));
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so a destroyed fragment stops receiving
        // CollectHistoryDeleEvent.
        EventBus.getDefault().unregister(this);
        if (positionSet != null) {
            positionSet.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            ((CollectHistoryActivity) getActivity()).OnSetDeleteButtonListner(new CollectHistoryActivity.OnDeleteButtonListner() {
                @Override
                public void openDelete(int changePosition) {
                    if (favorAdapter != null) {
                        // Opening edit mode redraws every row so the adapter can show its
                        // checkboxes, and reveals the bottom bar.
                        favorAdapter.isEdit = true;
                        favorAdapter.notifyDataSetChanged();
                        ll_bottom.setVisibility(View.VISIBLE);
                    }
                }


                @Override
                public void closeDelete(int changePosition) {
                    if (favorAdapter != null) {
                        favorAdapter.isEdit = false;
                        ll_bottom.setVisibility(View.GONE);
                        // Closing edit mode unchecks all rows through the adapter; positionSet
                        // itself is not cleared here.
                        favorAdapter.setCkechAll(false);
                    }
                }
            });
        }
    }


    /**
     * Runs on the main thread, so it may touch views. Status 1 opens edit mode the same way
     * openDelete does, and any other status closes it the same way closeDelete does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CollectHistoryDeleEvent loginEventBean) {
        if (loginEventBean.getStatus() == 1) {
            if (favorAdapter != null) {
                favorAdapter.isEdit = true;
                favorAdapter.notifyDataSetChanged();
                ll_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (favorAdapter != null) {
                favorAdapter.isEdit = false;
                ll_bottom.setVisibility(View.GONE);
                favorAdapter.setCkechAll(false);
            }
        }
    }
}
