/*
 * Shows a paged list of items for one activity id and lets the user pull to refresh, pull up to
 * load more, open an item, or create a new one. onCreate reads the "code" and "name" extras,
 * builds and wires the views, then fetches page 1. loadPage sends a GET with the session, actCode
 * and page number, and handleResponse parses the JSON into liveBeans, either replacing or
 * appending, and rebinds the list. The page field is shared by every load path and is advanced
 * only after a handled code-200 response. A "lid" returned from a child screen replaces actCode
 * and the title, then triggers a refresh.
 */
package com.calberia.juxian.activity.livemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.CreateLiveSetActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.adapter.ActListAdapter;
import com.calberia.juxian.bean.ActLiveBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.pulltorefresh.PullToRefreshBase;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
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

public class ActListActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = "ActListActivity";
    private ActListActivity context = this;

    private PtrClassicFrameLayout ptrFrame;
    private ListView listView;
    private TextView backButton;
    private ImageView deleteButton;
    private LoadingView loadingView;
    private TextView addLiveButton;
    private TextView titleView;
    /**
     * Last "lid" returned by a child screen; it is copied into actCode so later requests load that
     * id.
     */
    int lid;
    String lidName;
    private boolean refreshing;
    private String userSession;
    private ArrayList<ActLiveBean> liveBeans;
    private String pageName;
    private int actCode;//活动的id标识
    private ActListAdapter adapter;
    /**
     * onActivityResult switches on the literals 1 and 2, which must stay equal to these two
     * request codes.
     */
    private int descRequestCode = 1;
    private int createRequestCode = 2;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.juxian_activity_act_list);
        // Defaults to -1 when the extra is absent, and is then sent to the server as the string
        // "-1".
        actCode = getIntent().getIntExtra("code", -1);
        pageName = getIntent().getStringExtra("name");
        initViews();

        bindListeners();

        page = 1;
        startLoading();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化界面
     */
    private void initViews(){
        listView = (ListView) findViewById(R.id.pull_column_list_view);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Both callbacks call loadPage with the shared page field; refresh first resets it to 1 so
        // that handleResponse replaces the list instead of appending to it.
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                LogUtils.i("ActListActivity加载更多操作:", "PULL_FROM_END");
                loadPage(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                LogUtils.i("ActListActivity刷新操作:", "PULL_FROM_START");
                loadPage(page);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // check against the list view instead of the content view
                return super.checkCanDoLoadMore(frame, listView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // check against the list view instead of the content view
                return super.checkCanDoRefresh(frame, listView, header);
            }
        });

        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(1000);
        // With pull-to-refresh off, the refresh starts on release once the pull passes 1.2 times
        // the header height, not as soon as that distance is reached.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);

        //init views
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface( context ));

        deleteButton = (ImageView) findViewById(R.id.my_top_delete);

        titleView = (TextView)findViewById(R.id.my_top_title);
        titleView.setText( pageName );

        addLiveButton = (TextView) findViewById(R.id.my_add_live);
        addLiveButton.setTypeface(IconfontUtils.getTypefaceHome(context));
        addLiveButton.setTextColor(IconfontUtils.getColor(context, R.color.juxian_theme_color));
        addLiveButton.setVisibility(View.VISIBLE);

        loadingView = (LoadingView) findViewById(R.id.column_loading_view);

        userSession = LoginUtils.getUserSession( context );
        liveBeans = new ArrayList<>();

    }

    private void bindListeners(){
        backButton.setOnClickListener( this );
        deleteButton.setOnClickListener( this );
        addLiveButton.setOnClickListener( this );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent desc = new Intent(context,ActDescActivity.class);
                // The bean comes from the adapter, so the position matches liveBeans; its id and
                // date go to the detail screen together with the constant 2 under "id".
                ActLiveBean clickActLiveBean = (ActLiveBean) parent.getItemAtPosition(position);
                int p_id = clickActLiveBean.getId();
                String p_date = clickActLiveBean.getDate();
                desc.putExtra("actid", p_id);
                desc.putExtra("date", p_date);
                desc.putExtra("id", 2);
                startActivityForResult(desc, descRequestCode);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent leaves everything unchanged. Both request codes adopt the returned
        // lid, or 0 if it is missing, as the new actCode and title. autoRefresh then runs
        // onRefreshBegin, which reloads from page 1.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    lid = data.getIntExtra("lid", 0);
                    lidName = data.getStringExtra("lidname");
                    titleView.setText(lidName);
                    actCode = lid;
                    ptrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrFrame.autoRefresh();
                        }
                    }, 100);
                    break;
                case 2:
                    lid = data.getIntExtra("lid", 0);
                    lidName = data.getStringExtra("lidname");
                    titleView.setText(lidName);
                    actCode = lid;
                    ptrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrFrame.autoRefresh();
                        }
                    }, 100);
                    break;
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Takes the same two paths as the pull handler: a pull from the start reloads page 1, and
        // a pull from the end requests the current page counter.
        refreshing = true;
        PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
        switch (currentMode) {
            case PULL_FROM_START:
                page = 1;
                LogUtils.i("ActListActivity刷新操作:", "PULL_FROM_START");
                loadPage(page);
                break;
            case PULL_FROM_END:
                LogUtils.i("ActListActivity加载更多操作:", "PULL_FROM_END");
                loadPage(page);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Only back and add have branches here, so a click on the delete button is only tracked.
        int viewId = view.getId();
        if (viewId == R.id.my_top_back) {
            finish();
        } else if (viewId == R.id.my_add_live) {
            Intent create = new Intent(context,CreateLiveSetActivity.class);
            create.putExtra("name",pageName);
            // Passes the current actCode as "lidid"; the new item comes back through request code
            // 2 and causes a reload.
            create.putExtra("lidid",actCode);
            startActivityForResult(create,createRequestCode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 开始加载数据
     */
    private void startLoading() {
        loadingView.loading();
        loadPage(page);
    }

    /**
     * http分页加载
     */
    private void loadPage(int page) {
        RequestParams params = new RequestParams(Constants.URL_ACT_LIVE);
        // The session is read again on each request rather than taken from userSession.
        params.addBodyParameter("sessionid",LoginUtils.getUserSession(context));
        params.addBodyParameter("id",actCode + "");
        params.addBodyParameter("page",page + "");
        CommonUtils.getRequestParameters(params,"ActListActivity请求参数：");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onResult(result);
            }

            public void onResult(String result) {
                // The loading overlay is dismissed before parsing, so it is hidden even if the
                // JSON turns out to be invalid.
                loadingView.loadSuccess();
                LogUtils.e(TAG,"请求地址："+Constants.URL_ACT_LIVE+"\n请求结果："+result.toString());
                handleResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(ex.getMessage());
                // The failed state shows the retry listener that is set below.
                loadingView.loadFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the pull header always closes.
                ptrFrame.refreshComplete();
            }
        });
        // 重新加载
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(ActListActivity.this.page);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    private int page = 1;
    private void handleResponse(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            // A missing "message" or "result" throws JSONException, which is caught below and
            // leaves the list unchanged. A missing "code" reads as 0 and goes to the toast branch.
            String resultMsg = resultObject.getString("message");
            int resultCode = resultObject.optInt("code");
            JSONArray resultArray = resultObject.getJSONArray("result");
            LogUtils.i(TAG,"resultArray:"+resultArray.length());
            // This check runs before the code check. An empty first response shows the empty view
            // whatever code the server returned.
            if (resultArray.length() == 0 && liveBeans.isEmpty()) {
                showEmptyView();
                return;
            }
            if (resultCode == 200) {
                ArrayList<ActLiveBean> liveBeans = (ArrayList<ActLiveBean>) ActLiveBean.arrayActLiveBeanFromData(resultArray.toString());
                // && binds tighter than ||, so this returns when parsing gave null, or when both
                // the new page and the current list are empty. The page counter is not advanced in
                // either case.
                if (liveBeans == null || liveBeans.isEmpty() && this.liveBeans.isEmpty()) {
                    return;
                }
                // For page 1 the list is replaced and scrolled to the top. For later pages the new
                // items are appended to the existing ones.
                if (page == 1) {
                    this.liveBeans.clear();
                    this.liveBeans.addAll(liveBeans);
                    // A new adapter is created on every response instead of notifying the old one,
                    // which resets the list position; setSelection then restores it.
                    adapter = new ActListAdapter(context, this.liveBeans);
                    listView.setAdapter(adapter);
                    listView.setSelection(0);
                } else {
                    this.liveBeans.addAll(liveBeans);
                    adapter = new ActListAdapter(context, this.liveBeans);
                    listView.setAdapter(adapter);
                    // The formula treats each page as 10 rows. For page 3 it gives 10 * 2 - 2 =
                    // 18, two rows before index 20, where the newly appended items begin.
                    listView.setSelection(10 * (page - 1) - 2);

                }
                // This is the only place the counter moves, so the next load-more requests the
                // following page.
                page += 1;
            } else {
                // A non-200 code shows the server message and keeps both the page and the list as
                // they were.
                ToastUtils.displayToast(context,resultMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView(){
        // The first call inflates the view and adds it to the ListView's parent, which must be a
        // ViewGroup; later calls reuse it.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.juxian_empty_layout, null);
            TextView tv_empty_tip = (TextView)emptyView.findViewById(R.id.empty_tv);
            tv_empty_tip.setText("暂无活动");
            ImageView iv_empty_tip = (ImageView) emptyView.findViewById(R.id.empty_img);
            iv_empty_tip.setImageResource(R.mipmap.juxian_ic_list_empty);

            ((ViewGroup)listView.getParent()).addView(emptyView);
        }
        // The ListView shows this view in place of its rows while its adapter is null or empty, as
        // it is after an empty first load.
        listView.setEmptyView(emptyView);
    }
}
