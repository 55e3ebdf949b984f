/*
 * Shows the paged feed of circle posts in a ListView inside a pull-to-refresh frame. onViewCreated
 * wires the frame, reads the login data and requests page 1. Pulling down resets page to 1 and
 * pulling up requests the current page; both go through loadPage, whose response goes to
 * parseCircles. parseCircles replaces or appends the items and advances the shared page field, the
 * only record of how far the list has loaded. The host can ask for a reload on resume, and the
 * hidden state is saved and reapplied when the system recreates the fragment.
 */
package com.calberia.juxian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.DialogActivity;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.adapter.CircleAdapter;
import com.calberia.juxian.bean.CircleBean;
import com.calberia.juxian.bean.Version;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description: 动态tab页--全部
 */
public class CircleFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Static holder for getInstance, cleared when the cached fragment is destroyed.
     */
    private static CircleFragment instance;
    private HomeActivity homeActivity;
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    private String userToken;
    private String userSession;
    private static final String TAG = "CircleFragment";
    private CircleAdapter adapter;
    private ArrayList<CircleBean> circles;
    private LoadingView loadingView;
    /**
     * Next page to request. It starts at 1, is reset to 1 on view creation and on pull-down, and
     * is incremented only after a non-empty page with status 200 is shown.
     */
    private int page = 1;
    private boolean loaded;
    private boolean refreshing;
    private View emptyView;
    // 若当前fragment被系统回收的时候，保存当前fragment的状态
    private static final String SAVE_IS_HIDDEN_KEY = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = null;
        // Only a recreated fragment has saved state. The hidden flag written by
        // onSaveInstanceState is reapplied here through a show or hide transaction; on a first
        // creation the bundle is null and nothing is committed.
        if (null != savedInstanceState) {
            // 恢复fragment页面
            boolean isSupportHidden = savedInstanceState.getBoolean(
                    SAVE_IS_HIDDEN_KEY);
            transaction = getFragmentManager().beginTransaction();
            if(isSupportHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }

            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isHidden() reflects the show/hide transactions from the parent, which is the state
        // onCreate restores.
        outState.putBoolean(SAVE_IS_HIDDEN_KEY, isHidden());
    }

    /**
     * Until that object is destroyed, it returns the same cached object, so page, circles and
     * other fields carry over whenever it is reused.
     */
    public static CircleFragment getInstance() {
        if (instance == null) {
            instance = new CircleFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast means the host must be a HomeActivity; later code uses it for login data, the
        // adapter and the refresh flag.
        homeActivity = (HomeActivity) getActivity();
        View rootView = inflater.inflate(R.layout.juxian_fragment_circle, container, false);
        LogUtils.i(TAG, "onCreateView");
        // Reset here and again in onViewCreated, so a rebuilt view starts from the first page.
        page = 1;
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, "onViewCreated");
        page = 1;
        initViews(view);
        initData();
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    /**
     * 刷新监听
     *
     * @param pullToRefreshBase
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Uses the same page logic as the PtrHandler in initViews. Pulling from the start resets
        // to page 1; pulling from the end requests the current page, which parseCircles has
        // already moved past the last page loaded.
        refreshing = true;
        PullToRefreshBase.Mode mode = pullToRefreshBase.getCurrentMode();
        switch (mode) {
            case PULL_FROM_START:// 刷新操作
                page = 1;
                LogUtils.i(TAG + "刷新操作:", "PULL_FROM_START");
                loadPage(page);
                break;
            case PULL_FROM_END:// 加载更多操作
                LogUtils.i(TAG + "加载更多操作:", "PULL_FROM_END");
                loadPage(page);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume", "是否resume"+homeActivity.getRefreshRequested());
        // A value of 1 means a reload was requested. The list jumps to the top, and autoRefresh is
        // posted 100 ms later so the frame runs onRefreshBegin, which resets page to 1.
        if (homeActivity.getRefreshRequested() == 1) {
            listView.setSelection(0);
            // 稍作延时再自动刷新
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100);

        }
    }

    private void initViews(final View rootView) {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
//设置上拉刷新上去后保存时间的存在SP里面的key
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            //要加载更多时调用 这个方法
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtils.i(TAG + "加载更多操作:", "PULL_FROM_END");
                // page already points one past the last loaded page, so this fetches the next one;
                // e.g. after pages 1 and 2 have loaded, page is 3.
                loadPage(page);
            }
            /**
             * 刷新时调用 这个方法
             */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                LogUtils.i(TAG + "刷新操作:", "PULL_FROM_START");
                loadPage(page);
            }
            //以listView作为内容判断是否可以加载更多
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes listView in place of the supplied content view, so the default edge tests
                // check the list's own scroll position.
                return super.checkCanDoLoadMore(frame, listView, footer);

            }
            //以listView作为内容判断是否可以下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });
        //刷新时，保持头部的界面
        refreshLayout.setKeepHeaderWhenRefresh(true);
        //释放时才触发刷新
        refreshLayout.setPullToRefresh(false);

//设置纵向移动的阻尼效果
        refreshLayout.setResistance(1.7f);
//设置触发下拉刷新距离的阈值的比例，获取其设定刷新头的高度的比例值
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
//结束回弹延时的设置
        refreshLayout.setDurationToClose(1000);
        listView = (ListView) rootView.findViewById(R.id.circle_list_view);
        // A hardware layer renders the list into a GPU texture, which is then reused while the
        // frame moves it.
        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        // Stays in the loading state until the first request succeeds or fails.
        loadingView.loading();
    }

    private void initData() {
        userToken = LoginUtils.getUserToken(homeActivity);
        userSession = LoginUtils.getUserSession(homeActivity);
        // circles must exist before loadPage's response reaches parseCircles, which clears it or
        // appends to it.
        circles = new ArrayList<>();
        loadPage(page);
        checkVersion();
    }

    private void loadPage(int page) {
        RequestParams params = new RequestParams(Constants.URL_DYNAMIC_NEW);
        // Reads the session again at request time instead of using the userSession cached in
        // initData. The page parameter here shadows the field.
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(homeActivity));
        params.addBodyParameter("page", page +"");
        CommonUtils.getRequestParameters(params,"CircleFragment请求参数：");
        // onSuccess routes to onResponse and onError shows the failed state. onFinished ends the
        // frame's refresh animation whether or not data arrived.
        x.http().get(params, new Callback.CommonCallback<String>() {
            public void onResponse(String result) {
                loadingView.loadSuccess();
                LogUtils.e(TAG, "请求地址：" + Constants.URL_DYNAMIC_NEW + "\n请求结果：" + result.toString());
                parseCircles(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("出错的原因",ex.toString());
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(String s) {
                onResponse(s);
            }
        });
        // Replaced on every call. A tap on the failed state resets the page field to 1 and
        // requests page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleFragment.this.page = 1;
                loadPage(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void parseCircles(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.getString("message");
            int status = jsonObject.optInt("status");
            // getString and getJSONArray throw JSONException if message or result is missing, and
            // the catch only prints it. status defaults to 0 when absent, so a missing status
            // counts as not 200.
            JSONArray resultArray = jsonObject.getJSONArray("result");
            // 空视图
            LogUtils.i(TAG, "resultArray:" + resultArray.length());
            // An empty result shows the empty view and returns before status is checked, on any
            // page.
            if (resultArray.length() == 0) {
                if (page == 1) {
                    circles.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                showEmpty();
                return;
            }
            if (status == 200) {

                ArrayList<CircleBean> newsBeans = (ArrayList<CircleBean>) CircleBean
                        .arrayCircleBeanFromData(resultArray.toString());
                // A null or empty parse leaves both the list and page unchanged.
                if (newsBeans == null || newsBeans.isEmpty())
                    return;
                // 第一页需要清除缓存的数据
                if (page == 1) {
                    circles.clear();
                    circles.addAll(newsBeans);
                    adapter = new CircleAdapter(circles, homeActivity);
                    listView.setAdapter(adapter);
                    listView.setSelection(0);
                } else {
                    // Later pages are appended and the adapter is rebuilt over the whole list.
                    // With 10 items per page, after page 3 loads the selection is (3-1)*10-2 = 18,
                    // two rows above that page's first item at index 20.
                    circles.addAll(newsBeans);
                    adapter = new CircleAdapter(circles, homeActivity);
                    listView.setAdapter(adapter);
                    listView.setSelection((page - 1) * 10 - 2);
                }
                // Advanced only here, after a non-empty page has been shown, so the next load-more
                // asks for the following page.
                page++;
            } else {
                // Data with a non-200 status shows the server's message as a toast instead.
                ToastUtils.displayToast(homeActivity, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkVersion() {
        RequestParams params = new RequestParams(Constants.URL_UPDATE_VER);
        params.addBodyParameter("code", "calberia");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onResponse(result);
            }
            public void onResponse(String result) {
                LogUtils.i(TAG, "请求地址:http://updates.example/version/version_android.json\n\n请求结果:" + result.toString());
                if (result == null) {
                    LogUtils.i(TAG,"版本更新接口读取失败");
                    return;
                }
                parseVersion(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void parseVersion(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject resultObj = jsonObject.getJSONObject("result");

            Version version = Version.objectFromData(resultObj.toString());
            if (version != null) {
                LogUtils.i(TAG, "version->" + version);
                String newVersion = version.getVersion();
                if (getActivity() == null) return;
                String currentVersion= CommonUtils.getVersionName(getActivity());
                LogUtils.i(TAG, "currentVersion->" + currentVersion);
                if (compareVersions(newVersion, currentVersion)>0) {
                    LogUtils.i(TAG, "有版本更新 版本号->" + newVersion);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("version_extra", version);
                    CommonUtils.launchActivity(getActivity(), DialogActivity.class, bundle);
                } else {
                    LogUtils.i(TAG, "没有版本更新...");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Item taps are only reported to the tracking helper; no navigation happens here.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void placeholder() {

    }

    private static int compareVersions(String a, String b) {
        String[] na = a.split("\\."), nb = b.split("\\.");
        for (int i = 0; i < Math.max(na.length, nb.length); i++) {
            long pa = i < na.length ? versionPart(na[i]) : 0;
            long pb = i < nb.length ? versionPart(nb[i]) : 0;
            if (pa != pb) return pa > pb ? 1 : -1;
        }
        return 0;
    }

    private static long versionPart(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
    /**
     * Inflates a new empty layout and adds it to the list's parent, since an empty view must be in
     * the hierarchy to be drawn. setEmptyView then shows it in place of the list while the adapter
     * is empty or unset.
     */
    private void showEmpty() {
        if (emptyView != null && emptyView.getParent() != null)
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        emptyView = LayoutInflater.from(homeActivity).inflate(
                R.layout.juxian_empty_layout, null);
        TextView empty_tv = (TextView) emptyView
                .findViewById(R.id.empty_tv);
        empty_tv.setText("暂无数据");
        ImageView imageView= (ImageView) emptyView.findViewById(R.id.empty_img);
        imageView.setImageResource(R.mipmap.juxian_ic_list_empty);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }
}
