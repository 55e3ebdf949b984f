/*
 * Shows a pull-to-refresh list of work group entries fetched page by page from a server, and lets
 * the user share an invite or call a listed phone number. After the view is created, initViews
 * sets up the refresh header and loading view, and loadUserInfo reads the login values and
 * requests page 1. Each response goes through parseResult, which stores share details through
 * LoginUtils, rebuilds the adapter and advances the pageIndex field. The adapter calls back into
 * showChatOnClick; on Android M and later it asks for CALL_PHONE first and keeps the number in
 * pendingPhone until onRequestPermissionsResult can dial it.
 */
package com.calberia.juxian.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.dynamic.DialogActivity;
import com.calberia.juxian.activity.dynamic.HomeActivity;
import com.calberia.juxian.adapter.WorkGroupAdapter;
import com.calberia.juxian.bean.Version;
import com.calberia.juxian.bean.WorkBean;
import com.calberia.juxian.bean.WorkGroupBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CacheUtils;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.util.WXShare;
import com.calberia.juxian.view.ActionSheetDialog;
import com.calberia.juxian.view.LoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WorkGroupFragment extends BaseFragment implements WorkGroupAdapter.ShowVAChatInterface, PullToRefreshBase.OnRefreshListener {
    private static final String TAG = "WorkGroupFragment";
    private static final String KEY_STATE_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    private String userToken, userSession;
    private String userId;


    private ArrayList<WorkGroupBean> trendsArrayList;

    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private View emptyView;
    private HomeActivity homeActivity;
    private String shareLogo, shareSummary, shareUrl, shareTitle;

    private static WorkGroupFragment instance;

    private boolean hasMore;

    private int pageIndex = 1;

    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restore the hidden/shown state after the fragment is recreated
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(KEY_STATE_HIDDEN);
            // Reapplying hide or show makes a recreated fragment match the visibility it had when
            // its state was saved.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putBoolean(KEY_STATE_HIDDEN, isHidden());
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static WorkGroupFragment getInstance() {
        if (instance == null) {
            instance = new WorkGroupFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for LoginUtils, toasts and the adapter, which all take this activity as their
        // context.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.juxian_fragment_circle, container, false);
        // The host must be a HomeActivity, otherwise this cast throws ClassCastException.
        homeActivity = (HomeActivity) getActivity();
        LogUtils.i(TAG, "onCreateView");
        // A newly created view always starts paging from page 1.
        pageIndex = 1;
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LogUtils.i(TAG, "onViewCreated");
        pageIndex = 1;
        initViews(v);
        loadUserInfo();
        bindInviteClick();
    }

    private LinearLayout inviteLayout;
    private LoadingView loadingView;

    private void initViews(View v) {
        inviteLayout = (LinearLayout) v.findViewById(R.id.view_invite);
        listView = (ListView) v.findViewById(R.id.circle_list_view);
        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh restarts at page 1, so parseResult replaces the list instead of
                // appending to it.
                pageIndex = 1;
                loadWorkGroups(pageIndex);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listView instead of the frame's content view, so a refresh can start only
                // when the list itself is scrolled to the top.
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });
        // Release-to-refresh (pull-to-refresh off) triggers once the pull reaches 1.2 times the
        // header height under 1.7 resistance, keeps the header visible while loading, and closes
        // it over 1000 ms.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        loadingView = (LoadingView) v.findViewById(R.id.loading_view);
        // Stays in the loading state until the first request succeeds or fails.
        loadingView.loading();
    }

    private void loadUserInfo() {
        userToken = LoginUtils.getUserToken(activity);
        userSession = LoginUtils.getUserSession(activity);
        userId = LoginUtils.getUserId(activity);
        // Each call starts with an empty list and loads page 1.
        trendsArrayList = new ArrayList<>();
        loadWorkGroups(1);
    }

    /**
     * The parameter shadows the pageIndex field. The request sends the argument, while parseResult
     * reads the field to decide between replacing and appending.
     */
    private void loadWorkGroups(int pageIndex) {
        RequestParams requestParams = new RequestParams(Constants.URL_DYNAMIC_WORKGROUP);
        requestParams.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        requestParams.addBodyParameter("page", pageIndex + "");
        CommonUtils.getRequestParameters(requestParams, TAG + "请求参数：");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
            }

            public void handleResponse(String result) {
                // Marked successful before parsing, so a JSON error in parseResult then switches
                // the view back to the failed state.
                loadingView.loadSuccess();
                LogUtils.i(TAG, "请求地址：" + Constants.URL_DYNAMIC_WORKGROUP + "\n" +
                        "请求结果：" + result.toString());
                parseResult(result);
                // The raw response text is cached under the request URL after parsing, whatever
                // code the server returned.
                CacheUtils.setCache(Constants.URL_DYNAMIC_WORKGROUP, result, activity);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the refresh header closes in every
                // case.
                refreshLayout.refreshComplete();
            }
        });
        // Set again on every load; a retry tap resets paging to page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkGroupFragment.this.pageIndex = 1;
                loadWorkGroups(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindInviteClick() {
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.getInstance(activity).shareText(false, "邀请同事");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onPageEnd() {

    }

    public void onPageStart(int page) {

    }

    public void onPageFinish(int page) {

    }

    private void onShareEvent(String type, String title) {

    }

    private void onDataLoaded() {

    }

    private WorkGroupAdapter adapter;

    /**
     * "message" and "result" are required, and a missing one throws JSONException. "code" is
     * optional and defaults to 0.
     */
    private void parseResult(String database) {
        try {
            JSONObject jsonObject = new JSONObject(database);
            String msg = jsonObject.getString("message");
            int code = jsonObject.optInt("code");
            JSONObject result = jsonObject.getJSONObject("result");
            LogUtils.i(TAG, "resultArray:" + result.toString());
            // An empty result object shows the empty view before the code is checked and leaves
            // pageIndex unchanged.
            if (result.length() == 0) {
                showEmptyView();
                return;
            }
            if (code == 200) {
                WorkBean workBean = WorkBean.objectFromData(result.toString());
                shareLogo = workBean.getShare().getLogo();
                shareSummary = workBean.getShare().getSummary();
                shareUrl = workBean.getShare().getUrl();
                shareTitle = workBean.getShare().getTitle();
                // The share details are saved through LoginUtils, as well as being kept in the
                // fields.
                LoginUtils.setUserLogo(activity, shareLogo);
                LoginUtils.setUserTitle(activity, shareTitle);
                LoginUtils.setUserSummary(activity, shareSummary);
                LoginUtils.setUserUrl(activity, shareUrl);
                ArrayList<WorkGroupBean> data = (ArrayList<WorkGroupBean>) workBean.getList();
                LogUtils.e(TAG, "resultArray:" + data);
                // An empty page on page 1 clears the list and detaches the adapter. On later pages
                // the list is left as it is. pageIndex does not advance in either case.
                if (data == null || data.isEmpty()) {
                    if (pageIndex == 1) {
                        trendsArrayList.clear();
                        listView.setAdapter(null);
                    }
                    return;
                }
                if (pageIndex == 1) {
                    trendsArrayList.clear();
                    trendsArrayList.addAll(data);
                    // A new adapter is built each time, so the scroll position has to be set again
                    // afterwards.
                    adapter = new WorkGroupAdapter(trendsArrayList, activity);
                    listView.setAdapter(adapter);
                    adapter.setOnchatInterface(this);
                    listView.setSelection(0);
                } else {
                    trendsArrayList.addAll(data);
                    adapter = new WorkGroupAdapter(trendsArrayList, activity);
                    listView.setAdapter(adapter);
                    adapter.setOnchatInterface(this);
                    // With pageIndex 3, for example, the list scrolls to row (3 - 1) * 10 - 2 =
                    // 18.
                    int position = (pageIndex - 1) * 10 - 2;
                    listView.setSelection(position);
                }
                // Advanced only after a non-empty page; after the first successful load the field
                // is 2.
                pageIndex++;
                onDataLoaded();
            } else {
                // For any code other than 200, the server's message is shown as a toast.
                ToastUtils.displayToast(activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON switches to the failed view, whose retry click reloads page 1.
            loadingView.loadFailed();
        }
    }

    /**
     * Opens DialogActivity when the server version is newer. Versions are compared with
     * String.compareTo, one character at a time: "2.1.0" against "2.0.5" gives a positive result,
     * so the dialog is launched.
     */
    private void checkVersion(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            JSONObject dataObj = resultObj.getJSONObject("result");
            Version version = Version.objectFromData(dataObj.toString());
            if (version != null) {

                LogUtils.i(TAG, "version->" + version);

                String reportVersion = version.getVersion();

                String currentVersion = CommonUtils.getVersionName(getActivity());

                LogUtils.i(TAG, "currentVersion->" + currentVersion);

                if (reportVersion.compareTo(currentVersion) > 0) {
                    LogUtils.i(TAG, "有版本更新 版本号->" + reportVersion);
                    Bundle bundle = new Bundle();
                    // The key matches the extra that DialogActivity reads in onCreate.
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


    private void showEmptyView() {
        // A new empty view is inflated when none exists yet or when the existing one sits under a
        // different parent (such as after the view is recreated). This avoids adding it twice to
        // the same parent.
        if (emptyView == null || emptyView.getParent() != listView.getParent()) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.juxian_empty_layout, null);
            ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("暂无数据");
            ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.mipmap.juxian_ic_list_empty);
            ((ViewGroup) listView.getParent()).addView(emptyView);
        }
        // ListView shows this view whenever its adapter is null or empty.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void enterChatRoom(WorkGroupBean trendsBean) {
    }

    /**
     * Holds the number across the permission request, because onRequestPermissionsResult receives
     * no phone.
     */
    private String pendingPhone;
    /**
     * Never assigned, so it keeps the int default 0; the request and the result check both use it.
     */
    private static int REQUEST_CALL_PERMISSION;


    @Override
    public void showChatOnClick(int position, String phone) {
        this.pendingPhone = phone;
        // A non-cancelable action sheet with a single call item.
        new ActionSheetDialog(homeActivity).builder()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("拨打电话", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Runtime permission checks apply only from Android M; below that the call
                        // goes straight through.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (homeActivity.checkSelfPermission(Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Uses the fragment's requestPermissions so the result is
                                // delivered to this fragment's onRequestPermissionsResult.
                                requestPermissions(
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        REQUEST_CALL_PERMISSION);
                                return;
                            }
                        }
                        callPhone(phone);
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(pendingPhone);
            } else {
                Toast.makeText(activity, "相关权限未开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Results for other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK starts the call in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeActivity.startActivity(intent);
    }

    /**
     * Required by PullToRefreshBase.OnRefreshListener; refreshing in this fragment is driven by
     * the PtrHandler set in initViews.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }
}
