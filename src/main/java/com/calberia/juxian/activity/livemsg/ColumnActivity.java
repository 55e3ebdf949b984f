/*
 * Shows a list of columns fetched from the server and lets the user pick one, storing its id, name
 * and list position through PreCreateLiveUtil. The intent extra "type" selects the endpoint and
 * body parameter used by loadColumns. loadColumns runs on every onResume, so returning to the
 * screen refetches and rebuilds the list. The parsed columns, selectedIndex and the adapter are
 * shared between the response handler, the item click listener and the complete button. The
 * selection starts at the column whose id matches the saved "columnid", or at the first column.
 */
package com.calberia.juxian.activity.livemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.adapter.ColumnListAdapter;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ToastUtils;
import com.calberia.juxian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 所属栏目选择
 */
public class ColumnActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView backButton;//返回
    private TextView titleView;//标题
    private TextView storeButton;//完成
    private CheckBox publicColumnCheckBox;//公开栏目
    private ListView columnListView;//栏目列表
    private LoadingView loadingView;//缓冲视图

    private RelativeLayout publicColumnLayout;//栏目
    private String logTag = "ColumnActivity-->";
    ColumnActivity activity = this;
    /**
     * Read from the "type" extra with a default of 0. A value of 4 switches loadColumns to the
     * other endpoint.
     */
    private int type;
    /**
     * Fallback id used when no column has been saved. If no fetched column has this id,
     * findSavedColumnIndex still returns 0.
     */
    private static final int defaultCode = 0;
    ColumnListAdapter columnAdapter;
    private List<ColumnBean> columns;
    /**
     * Position in columns of the chosen column. Both the item click and the parse step set it, and
     * saveSelectedColumn indexes columns with it, so it must stay below columns.size().
     */
    private int selectedIndex = 0;
    /**
     * Holds only the last bean created by the parse loop.
     */
    ColumnBean currentColumn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_column);
        initViews();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadColumns();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(logTag,"onStop" );
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        type = getIntent().getIntExtra("type",0);

        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText("所属栏目");
        storeButton = (TextView) findViewById(R.id.my_top_store);
        storeButton.setVisibility(View.VISIBLE);
        storeButton.setText(R.string.juxian_complete);

        publicColumnCheckBox = (CheckBox) findViewById(R.id.live_public_column_cb);
        publicColumnCheckBox.setTypeface(IconfontUtils.getTypeface(activity));

        columnListView = (ListView) findViewById(R.id.column_list_view);
        publicColumnLayout = (RelativeLayout) findViewById(R.id.rl_public_column);
        loadingView = (LoadingView) findViewById(R.id.column_loading_view);
        // The view stays in its loading state until the request callback switches it to success or
        // failure.
        loadingView.loading();

        selectedIndex = 0;

    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        backButton.setOnClickListener(activity);
        storeButton.setOnClickListener(activity);
        publicColumnLayout.setOnClickListener(activity);
        columnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Clears every check flag first so that only the tapped row stays checked.
                // notifyDataSetChanged then redraws the rows from the beans.
                for (int i = 0; i < columns.size(); i++) {

                    columns.get(i).setChecked(false);

                }

                columns.get(position).setChecked(true);

                columnAdapter.notifyDataSetChanged();

                selectedIndex = position;

                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.my_top_back) {
            this.finish();
        } else if (i == R.id.my_top_store) {

            // columns is null until the first successful parse and stays null if the server
            // answers with a non-200 code. This guard keeps saveSelectedColumn from indexing a
            // missing or empty list, and the click is still tracked before returning.
            if (columns == null || columns.size() <= 0) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;

            }

            saveSelectedColumn();
            this.finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存所选栏目
     */
    private void saveSelectedColumn() {

        int columnCode = columns.get(selectedIndex).getColumnCode();
        String columnName = columns.get(selectedIndex).getColumnName();
        // The position is stored next to the id, but on reload the selection is restored by
        // matching the id, not this position.
        PreCreateLiveUtil.setInt(activity,"columnid",columnCode);
        PreCreateLiveUtil.setString(activity,"columnname",columnName);
        PreCreateLiveUtil.setInt(activity,"position",selectedIndex);
    }

    /**
     * 加载栏目列表
     */
    private void loadColumns() {
        RequestParams params;

        // For type 4 the body always sends type 3 to the other endpoint. Every other value,
        // including the default 0, is sent unchanged to the column list endpoint.
        if(type == 4){
            params = new RequestParams(Constants.GET_XUANTI_COLUMN);
            params.addBodyParameter("type","3");//固定传type=3
        }else{
            params = new RequestParams(Constants.COLUMN_LIST);
            params.addBodyParameter("type",type+"");
        }
        String sessionid = LoginUtils.getUserSession(activity);
        LoginUtils.getUserToken(activity);
        int id = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("sessionid",sessionid);
        params.addBodyParameter("id",id+"");
        CommonUtils.getRequestParameters(params,logTag + "活动列表");
        // The request is asynchronous and the callbacks run later, so columns is not yet filled
        // when loadColumns returns.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                // Reaching this point only means the request completed. A non-200 code inside the
                // body is handled by parseColumns, which shows a toast.
                loadingView.loadSuccess();
                LogUtils.i(logTag, "请求地址:" + Constants.COLUMN_LIST + "\n请求结果:" + result.toString());
                parseColumns(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingView.loadFailed();
                LogUtils.i(logTag, "onError:" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // Tapping the failed state reruns the whole request, and that run sets this same listener
        // again.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadColumns();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 解析栏目响应
     *
     * @param result
     */
    private void parseColumns(String result) {

        try {

            JSONObject containerObject = new JSONObject(result);
            String message = containerObject.getString("message");
            // optInt yields 0 when "code" is missing, which takes the toast branch. getString
            // throws JSONException when "message" is missing; that is caught below, and the
            // earlier list is left as it was.
            int code = containerObject.optInt("code");
            if (code == 200) {

                JSONArray jArray = containerObject.getJSONArray("result");

                // Each successful response replaces the list with new beans, so a refetch on
                // resume drops earlier check flags and rebuilds the adapter.
                columns = new ArrayList<>();

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jobj = jArray.getJSONObject(i);
                    String columnName = jobj.getString("name");
                    int columnCode = jobj.getInt("id");

                    currentColumn = new ColumnBean();
                    currentColumn.setColumnCode(columnCode);
                    currentColumn.setColumnName(columnName);

                    columns.add(currentColumn);

                }

                // An empty result returns before any adapter is set, and the complete guard then
                // blocks saving because columns is empty.
                if (columns.isEmpty()) {
                    return;
                }

                columnAdapter = new ColumnListAdapter(activity, columns);

                columnListView.setAdapter(columnAdapter);

                int index = findSavedColumnIndex();

                selectedIndex = index;

                // Marks the restored column as checked. For example, a saved id found at position
                // 2 gives selectedIndex 2, and row 2 is drawn checked.
                columns.get(selectedIndex).setChecked(true);

            } else {

                ToastUtils.displayToast(activity, message);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            loadingView.loadFailed();
        }

    }

    /**
     * 查找存储的栏目列表的下标
     *
     * @return
     */
    private int findSavedColumnIndex() {
        // Scans linearly for the first column whose code equals the saved id. With nothing saved,
        // the default 0 is compared, and a miss falls back to position 0.
        int columnId = PreCreateLiveUtil.getInt(activity,"columnid",defaultCode);
        for (int i = 0; i < columns.size(); i++) {

            if (columnId == columns.get(i).getColumnCode()) {

                return i;
            }

        }
        return 0;

    }

    /**
     * Joins the string parameters into key=value pairs separated by '&', then cuts the final
     * character to drop the trailing separator.
     */
    private void logRequestParams(RequestParams params) {

        List<KeyValue> kvs = params.getStringParams();
        StringBuffer buffer = new StringBuffer();

        for (KeyValue kv : kvs) {

            buffer.append(kv.key);
            buffer.append("=");
            buffer.append(kv.getValueStr());
            buffer.append("&");

        }

        String msg = buffer.toString();

        msg = msg.substring(0, msg.length() - 1);

        LogUtils.i(logTag, "请求参数" + msg);

    }
}
