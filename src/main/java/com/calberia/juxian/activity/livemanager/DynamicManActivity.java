/*
 * Shows a live event's posts as a list with pinned posts first, loads them page by page from
 * Constants.URL_ACT_DYNAMIC, and lets the user add new content or change a post's pinned state.
 * Pull-down resets to the first request and pull-up asks for nextPage; parseDynamicData either
 * replaces the list or appends to it depending on loadIndex. nextPage, loadIndex, messages and the
 * single adapter are shared by the load, parse and pin paths. Unpinning sends a request to
 * Constants.URL_TOTOP and always reloads the first page when that request finishes. The add button
 * opens a popup whose three entries start upload screens with request codes 0 to 2, and
 * onActivityResult reloads the first page on return.
 */
package com.calberia.juxian.activity.livemanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.adapter.DynamicManAdapter;
import com.calberia.juxian.bean.DynamicBean;
import com.calberia.juxian.bean.MessageBean;
import com.calberia.juxian.bean.TopBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CacheUtils;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicManActivity extends BaseFragmentActivity implements View.OnClickListener, DynamicManAdapter.MySetTopInterface, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * The live event id read from the "id" intent extra, defaulting to 0. It is sent with every
     * list request and passed on to the upload screens.
     */
    private int liveId;
    private String logTag = "DynamicManActivity-->";
    private PopupWindow popupWindow;
    private PtrClassicFrameLayout refreshLayout;
    private ListView dynamicListView;
    private LoadingView loadingView;
    private TextView backButton, titleView, addLiveButton;
    DynamicManActivity activity = this;
    private String userSession;
    private ArrayList<MessageBean> messages;
    private ArrayList<TopBean> topBeans;
    private DynamicManAdapter adapter;
    private boolean refreshing; // 是否正在刷新
    private View emptyView;
    /**
     * -1 means the request omits the page parameter, which is how the first page is fetched.
     * Otherwise it holds the page value from the last parsed response, and load-more turns a 0
     * into 1 before sending it.
     */
    private int nextPage; // 下一页的page值

    /**
     * When this is 1, the next parsed response replaces the list and scrolls to the top. Any
     * larger value makes it append instead, and each parse with code 200 adds one to it.
     */
    private int loadIndex; // 已经加载的页码数

    /**
     * Stays null until requestSetTop creates one, so dismissProgressDialog does nothing on plain
     * list loads. The adapters get whatever this field holds at the moment they are built.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_dynamic_man);
        liveId = getIntent().getIntExtra("id", 0);
        initViews();
        bindClickListeners();
        // These two values must be set before the first load. With loadIndex at 1 the response
        // replaces the list, and with nextPage at -1 no page parameter is sent.
        loadIndex = 1;
        nextPage = -1;
        Log.e("onResume------------>", "onResume");
        loadingView.loading();
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.juxian_popwindow_layout, null);
        // Only the back button's dismiss check uses this popup. showPopupMenu builds a new one
        // each time and overwrites this field.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtils.i(logTag + "加载更多操作:", "PULL_FROM_END");
                // A 0 from the server is sent as page 1. The callback does not check whether more
                // data exists, so reaching the end just repeats the request.
                if (nextPage == 0) {
                    nextPage = 1;
                }
                loadPage(nextPage, 0);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadIndex = 1;
                LogUtils.i(logTag + "刷新操作:", "PULL_FROM_START");
                // Resets to the first request state. The response will then replace the whole
                // list, pinned posts included, instead of appending to it.
                nextPage = -1;
                loadPage(nextPage, 0);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both scroll checks use the list instead of the content view passed in, so pull
                // gestures are only allowed when the list itself is scrolled to the top or the
                // bottom.
                return super.checkCanDoLoadMore(frame, dynamicListView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return super.checkCanDoRefresh(frame, dynamicListView, header);
            }
        });

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(1000);
        // Refresh starts when the user lets go, not as soon as the pull passes the header height
        // times 1.2. The header stays visible while the request is running.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

        dynamicListView = findViewById(R.id.pull_dynamic_list_view);
        loadingView = findViewById(R.id.dynamic_loading_view);

        backButton = findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));

        titleView = findViewById(R.id.my_top_title);
        titleView.setText("动态管理");
        addLiveButton = findViewById(R.id.my_add_live);
        addLiveButton.setTypeface(IconfontUtils.getTypefaceHome(activity));
        addLiveButton.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        addLiveButton.setVisibility(View.VISIBLE);
        userSession = LoginUtils.getUserSession(activity);
        messages = new ArrayList<MessageBean>();
        // The adapter shares the messages list, so later changes to messages only need
        // notifyDataSetChanged. The exception is the append path in parseDynamicData, which builds
        // a new adapter.
        adapter = new DynamicManAdapter(messages, activity, progressDialog);
        dynamicListView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        addLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            if (popupWindow != null || popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            finish();
        } else if (id == R.id.ll_head_up) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Intent intent0 = new Intent(activity, HeadSetActivity.class);
            intent0.putExtra("id", liveId);
            // Request codes are 0 for the header screen, 1 for video and 2 for picture text.
            // onActivityResult reloads only for codes 1 to 3.
            startActivityForResult(intent0, 0);
        } else if (id == R.id.ll_video_up) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Intent intent1 = new Intent(activity, VideoActivity.class);
            intent1.putExtra("id", liveId);
            startActivityForResult(intent1, 1);
        } else if (id == R.id.ll_picture_up) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Intent intent2 = new Intent(activity, PicTextActivity.class);
            intent2.putExtra("id", liveId);
            startActivityForResult(intent2, 2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadFirstPage() {
        loadPage(-1, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that closes without result data causes no reload.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                loadIndex = 1;
                loadingView.loading();
                loadPage(-1, 0);
                break;
            case 2:
                loadIndex = 1;
                loadingView.loading();
                loadPage(-1, 0);
                break;
            case 3:
                loadIndex = 1;
                loadingView.loading();
                loadPage(-1, 0);
                break;
        }
    }

    /**
     * @param page   要请求的页码，-1 时不传 page 参数
     * @param action 0--获取列表，1--取消置顶操作后调用
     */
    private void loadPage(final int page, final int action) {
        // Every list request sends the session and the live id. Success, failure and finish are
        // handled on the callback below.
        RequestParams params = new RequestParams(Constants.URL_ACT_DYNAMIC);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("id", liveId + "");
        // For example, page 3 adds page=3 to the request, while -1 leaves the parameter out so the
        // server returns its first page.
        if (page != -1) {
            params.addBodyParameter("page", page + "");
        }
        CommonUtils.getRequestParameters(params, logTag + "请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

                // Only a request that fails before any response switches the loading view to its
                // failed state. A response the parser cannot read still counts as success.
                loadingView.loadFailed();
            }

            @Override
            public void onFinished() {
                // Runs after both success and error. It stops the pull header and closes any
                // dialog left open by the pin request.
                refreshLayout.refreshComplete();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                // The loading view is marked successful before the body is parsed, so a response
                // the parser rejects still hides the loading state.
                loadingView.loadSuccess();
                LogUtils.i(logTag, "请求地址：" + Constants.URL_ACT_DYNAMIC + "\n请求结果：" + result.toString());
                parseDynamicData(result);
                // When action is 1 the toast shows whenever the reload succeeds.
                if (1 == action) {
                    // 取消置顶操作产生的请求
                    ToastUtils.displayToast(activity, "已取消置顶");
                }
                // The raw response is cached under the endpoint URL, so each successful load
                // overwrites the previous entry whatever page it fetched.
                CacheUtils.setCache(Constants.URL_ACT_DYNAMIC, result, activity);
            }
        });
        // This listener is set again on every call. A retry sends page=0, which is not the same as
        // the first request made with -1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void parseDynamicData(String result) {
        try {

            JSONObject jsonObj = new JSONObject(result);
            String message = jsonObj.getString("message");
            int code = jsonObj.optInt("code");
            // "message" and "result" must both be present, with "message" and "top" arrays inside
            // "result". If any of them is missing, a JSONException is thrown and only its stack
            // trace is printed.
            JSONObject resultobject = jsonObj.getJSONObject("result");
            JSONArray jsonArray = resultobject.getJSONArray("message");
            JSONArray jsonArray1 = resultobject.getJSONArray("top");
            // The empty view is used only when both arrays are empty. Each time this happens a new
            // empty view is inflated and added next to the list.
            if (jsonArray.length() == 0 && jsonArray1.length() == 0) {
                //没有数据的时候
                if (loadIndex == 1) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
                showEmptyView();
            } else {
                LogUtils.i(logTag, "resultobject:" + resultobject.toString());
                if (code == 200) {
                    DynamicBean dynamicBean = DynamicBean.objectFromData(resultobject.toString());
                    List<MessageBean> listitems = dynamicBean.getMessage();
                    List<MessageBean> listitems1 = dynamicBean.getTop();
                    // length is the number of pinned posts. It is read before the regular posts
                    // are appended to the pinned list.
                    int length = listitems1.size();
                    for (int i = 0; i < listitems.size(); i++) {
                        listitems.get(i).setSetTop(false);
                    }
                    for (int i = 0; i < listitems1.size(); i++) {
                        listitems1.get(i).setSetTop(true);
                    }
                    // The pinned posts come first, each flagged true, followed by the regular
                    // posts flagged false. The adapter relies on that flag.
                    listitems1.addAll(listitems);
                    if (loadIndex == 1) {
                        messages.clear();
                        messages.addAll(listitems1);
                        adapter.setMySetTopInterface(this);
                        adapter.notifyDataSetChanged();
                        dynamicListView.setSelection(0);
                        // The next page value comes from the response body, not from counting
                        // pages here.
                        nextPage = dynamicBean.getPage();
                    } else {
                        // Appended pages add only regular posts, because the pinned ones are
                        // already at the head from the first page.
                        messages.addAll(listitems);
                        adapter = new DynamicManAdapter(messages, activity, progressDialog);
                        adapter.setMySetTopInterface(this);
                        dynamicListView.setAdapter(adapter);
                        // The list scrolls to the first new row on the assumption of 10 rows per
                        // page. For example, with loadIndex 2 and 3 pinned posts it goes to (2 -
                        // 1) * 10 + 3 = 13.
                        dynamicListView.setSelection((loadIndex - 1) * 10 + length);
                        nextPage = dynamicBean.getPage();
                    }
                    loadIndex++;
                } else {
                    ToastUtils.displayToast(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 展示弹出
    private void showPopupMenu() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.juxian_popwindow_layout, null);
        // A new popup is built each time, and its three entries send their clicks to this
        // activity's onClick.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout ll_picture_up = (LinearLayout) contentView.findViewById(R.id.ll_picture_up);
        LinearLayout ll_video_up = (LinearLayout) contentView.findViewById(R.id.ll_video_up);
        LinearLayout ll_head_up = (LinearLayout) contentView.findViewById(R.id.ll_head_up);

        ll_picture_up.setOnClickListener(this);
        ll_video_up.setOnClickListener(this);
        ll_head_up.setOnClickListener(this);
        // Setting a background drawable lets the focusable popup close when the user touches
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(addLiveButton);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Does the same as the Ptr handler above, but also sets the refreshing flag, which nothing
        // in this class reads.
        refreshing = true;
        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        switch (mode) {
            case PULL_FROM_START: // 刷新
                loadIndex = 1;
                LogUtils.i(logTag + "刷新操作:", "PULL_FROM_START");
                nextPage = -1;
                loadPage(-1, 0);
                break;
            case PULL_FROM_END: // 加载更多
                LogUtils.i(logTag + "加载更多操作:", "PULL_FROM_END");
                if (nextPage == 0) {
                    nextPage = 1;
                }
                loadPage(nextPage, 0);
                break;
            default:
                break;
        }
    }

    private void showEmptyView() {
        // The empty view is added to the list's parent so that ListView.setEmptyView can show it
        // in place of the list.
        if (emptyView != null) {
            ((ViewGroup) dynamicListView.getParent()).removeView(emptyView);
        }
        emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
        TextView tv = emptyView.findViewById(R.id.empty_tv);
        tv.setText("暂无动态");
        ImageView img = emptyView.findViewById(R.id.empty_img);
        img.setImageResource(R.mipmap.juxian_ic_list_empty);
        ((ViewGroup) dynamicListView.getParent()).addView(emptyView);
        dynamicListView.setEmptyView(emptyView);
    }

    @Override
    public void onClickSetTop(View parent, int position) {
        setItemTop(position);
    }

    @Override
    public void onClickCancleTop(int anInt, int selection) {
        cancelTop(anInt, selection);
    }

    @Override
    public void onSuccess() {
        // The refresh starts 100 ms later through the pull layout, which runs onRefreshBegin and
        // reloads the first page.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    /**
     * 直接添加到置顶列表的第一行
     *
     * @param position
     */
    private void setItemTop(int position) {
        // Pinning changes only the local list, and nothing is sent to the server here. For
        // example, with position 4 the bean is put at index 0, the old row moves to index 5, and
        // remove(5) deletes it.
        MessageBean bean = messages.get(position);
        bean.setSetTop(true);
        messages.add(0, bean);
        messages.remove(position + 1);
        adapter.notifyDataSetChanged();
        dynamicListView.setSelection(0);
    }

    /**
     * 取消置顶后从第一页重新加载，并定位到外部传入的位置
     *
     * @param id
     * @param selection
     */
    private void cancelTop(int id, int selection) {
        // Resets the first-page state before the request, because requestSetTop's onFinished
        // reloads with nextPage. Passing -1 gives a full replace.
        nextPage = -1;
        loadIndex = 1;
        requestSetTop(id, 2);
        // The list is positioned at selection right away, before the reload finishes. The reload's
        // own setSelection(0) then takes over.
        dynamicListView.setSelection(selection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null || popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void requestSetTop(final int id, int action) {
        // A new dialog is created for every call. It is closed by dismissProgressDialog when the
        // reload that follows finishes.
        progressDialog = ProgressDialogUtils.creatUpdateProgressDialog(activity, true);
        RequestParams params = new RequestParams(Constants.URL_TOTOP);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        params.addBodyParameter("id", id + ""); // 要置顶的文章或动态ID
        params.addBodyParameter("action", action + "");// 2 取消置顶
        CommonUtils.getRequestParameters(params, logTag + "请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {
            private boolean unpinned;

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                // Runs on success, error and cancel alike, so the list is always reloaded, with
                // action 1 only when the server accepted the unpin, so the unpin toast is shown.
                loadPage(nextPage, unpinned ? 1 : 0);
            }

            @Override
            public void onSuccess(String result) {
                handleSetTopResponse(result);
            }

            public void handleSetTopResponse(String result) {
                LogUtils.i(logTag, "请求地址：" + Constants.URL_TOTOP + "\n请求结果：" + result.toString());
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // A code of 200 marks the unpin as accepted; otherwise the message is shown.
                    String message = jsonObj.getString("message");
                    if (jsonObj.optInt("code") == 200) {
                        unpinned = true;
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void dismissProgressDialog() {
        // Does nothing when no pin request has created a dialog or when the dialog is already
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
