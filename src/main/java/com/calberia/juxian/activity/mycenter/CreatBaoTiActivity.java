/*
 * Form screen for submitting a topic. The user picks a column, type, maker and times, then types a
 * name, the bespeak text and a description. The column comes from PreCreateLiveUtil, which
 * onResume reads each time. If nothing is stored, the column list is fetched and its first entry
 * is used. Type and maker come back through onActivityResult. submitTopic validates the input,
 * posts it, and on code 200 opens XuantiDescActivity with the new topic id. The stored values are
 * cleared on back and after a successful submit.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.ColumnActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.ColumnBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CreatBaoTiActivity extends BaseFragmentActivity implements View.OnClickListener {

    private String logTag = "CreatBaoTiActivity";
    private CreatBaoTiActivity activity = this;
    private TextView titleView;
    private TextView typeView;
    private TextView makerView;
    private TextView openTimeView;
    private TextView endTimeView;
    private TextView backButton;
    private TextView publishButton;
    private LinearLayout typeLayout;
    private LinearLayout makerLayout;
    private LinearLayout openTimeLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout columnLayout;
    /**
     * The two request codes tell onActivityResult which picker returned.
     */
    private static final int REQUEST_TYPE_CODE = 1;
    private static final int REQUEST_MAKER_CODE = 2;
    private String typeName;
    private String makerName;
    private int makerId;
    private EditText titleInput;
    private EditText livingTitleInput;
    private EditText introInput;
    private List<ColumnBean> columnList;
    private TextView columnTypeView;

    /**
     * Read from titleInput during validation; it is sent only when non-empty.
     */
    private String bespeak;

    /**
     * This is the same pattern that toTimestamp parses, so text shown in the time views can be
     * converted back to seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    Date date = new Date(System.currentTimeMillis());
    String currentTime = sdf.format(date);
    /**
     * Fixed when the activity is created. It is the initial text of both time views and the start
     * value of both pickers, and it is not updated after a pick.
     */
    private String defaultTime = currentTime;
    /**
     * Stays 0 until TaskTypeActivity returns; it is passed back to that screen as the "type"
     * extra.
     */
    private int typeId = 0;
    /**
     * -1 only until the first onResume, which replaces it with the stored id or the default 0.
     */
    private int columnCode = -1; // 分类id
    private String columnName = "";

    private ProgressDialog progressDialog; // 等待提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.juxian_activity_creat_bao_ti);
        // ADJUST_PAN pans the window so the focused input stays visible above the soft keyboard.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initViews();
        bindListeners();
    }

    private void initViews() {
        columnLayout = (LinearLayout) findViewById(R.id.ll_column);
        columnTypeView = (TextView) findViewById(R.id.column_type);

        titleInput = (EditText) findViewById(R.id.create_car_input_title_tv);

        titleView = (TextView) findViewById(R.id.my_top_title);
        String creatTitle = "提交选题";
        titleView.setText(creatTitle);

        backButton = (TextView) this.findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));

        livingTitleInput = (EditText) findViewById(R.id.create_living_input_title_tv);
        introInput = (EditText) findViewById(R.id.one_living_introduced_cb);

        typeView = (TextView) findViewById(R.id.tv_type);
        // Shown until a type result arrives in onActivityResult.
        typeView.setText("直播");

        makerView = (TextView) findViewById(R.id.tv_maker);
        openTimeView = (TextView) findViewById(R.id.tv_opentime);
        endTimeView = (TextView) findViewById(R.id.tv_endtime);
        publishButton = (TextView) findViewById(R.id.publish_task);

        openTimeView.setText(defaultTime);
        endTimeView.setText(defaultTime);

        makerLayout = (LinearLayout) findViewById(R.id.task_maker);
        typeLayout = (LinearLayout) findViewById(R.id.task_type);
        openTimeLayout = (LinearLayout) findViewById(R.id.live_open_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.live_end_time);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        columnLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        makerLayout.setOnClickListener(this);
        openTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * These are filled by validateInput immediately before submitTopic reads them.
     */
    private String topicName;
    private String openTime;
    private String endTime;
    String description;

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a column stored in PreCreateLiveUtil while ColumnActivity was
        // in front is shown when this screen returns.
        columnCode = PreCreateLiveUtil.getInt(activity, "columnid", 0);
        columnName = PreCreateLiveUtil.getString(activity, "columnname", "");

        // An empty stored name triggers a server fetch that picks the first column. Otherwise the
        // stored name is shown and columnCode keeps its stored value.
        if (columnName.equals("")) {
            loadColumns();
        } else {
            columnTypeView.setText(columnName);
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            // Clears the stored column so the next opening of the form starts fresh; onBackPressed
            // and a successful submit do the same.
            PreCreateLiveUtil.clear(activity);
            finish();
        } else if (id == R.id.ll_column) { // 所属栏目
            // Started without a request code, so its choice reaches this screen only through the
            // values onResume reads.
            Intent livemsgIttent = new Intent(activity, ColumnActivity.class);
            livemsgIttent.putExtra("type", 4);
            startActivity(livemsgIttent);
        } else if (id == R.id.task_maker) { // 选择制作人
            Intent makerIntent = new Intent(activity, TaskMakerActivity.class);
            startActivityForResult(makerIntent, REQUEST_MAKER_CODE);
        } else if (id == R.id.task_type) { // 选择类型
            Intent typeIntent = new Intent(activity, TaskTypeActivity.class);
            // The current type id is passed so the type screen receives the existing selection.
            typeIntent.putExtra("type", typeId);
            startActivityForResult(typeIntent, REQUEST_TYPE_CODE);
        } else if (id == R.id.live_open_time) {

            // Both pickers start from defaultTime, whatever the view currently shows, and write
            // the chosen time into the TextView they are given.
            DateTimePickDialogUtil openTimePick = new DateTimePickDialogUtil(CreatBaoTiActivity.this, defaultTime);
            openTimePick.dateTimePicKDialog(openTimeView);

        } else if (id == R.id.publish_task) {
            submitTopic();
        } else if (id == R.id.live_end_time) {

            DateTimePickDialogUtil endTimePick = new DateTimePickDialogUtil(CreatBaoTiActivity.this, defaultTime);
            endTimePick.dateTimePicKDialog(endTimeView);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. resultCode is not checked, so any returned intent is applied;
        // missing extras give 0 or null.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_TYPE_CODE:
                    typeId = data.getIntExtra("typeid", 0);
                    typeName = data.getStringExtra("typename");
                    typeView.setText(typeName);
                    break;
                case REQUEST_MAKER_CODE:
                    makerName = data.getStringExtra("maker");
                    makerId = data.getIntExtra("id", 0);
                    makerView.setText(makerName);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        PreCreateLiveUtil.clear(activity);
        super.onBackPressed();
    }

    /**
     * 发布选题
     */
    private void submitTopic() {
        // validateInput also copies the form values into the fields used below, so it must run
        // first.
        if (!validateInput()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(activity, "正在发布", false);
        RequestParams params = new RequestParams(Constants.URL_XUANTI_UP);
        String session = LoginUtils.getUserSession(activity);
        // The company id is sent under the "token" key.
        int userid = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("sessionid", session);
        if (!CommonUtils.isNull(bespeak)) {
            params.addBodyParameter("bespeak", "" + bespeak);
        }
        // Sends the stored column id, the first fetched column's id, or the default 0.
        params.addBodyParameter("task_type", "" + columnCode);
        params.addBodyParameter("token", "" + userid);
        params.addBodyParameter("desc", description);
        params.addBodyParameter("name", topicName);
        if (!CommonUtils.isNull(openTime)) {
            params.addBodyParameter("start", toTimestamp(openTime));
        }

        CommonUtils.getRequestParameters(params, logTag + "聚现登录接口参数");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                handleSubmitResponse(o);
            }

            public void handleSubmitResponse(String result) {
                LogUtils.e(logTag, "请求地址:" + Constants.URL_XUANTI_UP + "\n请求结果:" + result);
                if (result == null) {
                    ToastUtils.displayToast(activity, "发布失败");
                    LogUtils.e(logTag, "发布失败");
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    // Unlike the bind screen, success here is keyed on "code" rather than
                    // "status".
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The new topic_id is passed to the detail screen as "id", with type 1.
                        JSONObject jsonObjectData = jsonObject.getJSONObject("result");
                        String type_id = jsonObjectData.getString("topic_id");
                        Intent intent = new Intent(activity, XuantiDescActivity.class);
                        intent.putExtra("id", type_id);
                        intent.putExtra("type", 1);
                        ToastUtils.displayToast(activity, "发布成功");
                        startActivity(intent);
                        // Clearing and finishing means back from the detail screen does not return
                        // to the filled form.
                        PreCreateLiveUtil.clear(activity);
                        finish();
                    } else {
                        ToastUtils.displayToast(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The dialog is still closed, because onFinished runs after an error as well.
                ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Converts a picker string to epoch seconds as text, using the same pattern with Locale.CHINA.
     * For example, a parsed value of 1700000000000 ms becomes "1700000000". Any parse error is
     * caught and yields null.
     */
    public String toTimestamp(String dtStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String timestamp;

        try {
            // seconds since the epoch
            timestamp = String.valueOf(sdf.parse(dtStr).getTime() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
            timestamp = null;
        }
        return timestamp;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Copies every form value into the fields as trimmed text. It then checks column, name and
     * description in that order, stopping at the first empty one with a toast. Only an empty name
     * moves focus. Type, maker and openTime are read but never checked.
     */
    private boolean validateInput() {
        topicName = livingTitleInput.getText().toString().trim();
        openTime = openTimeView.getText().toString().trim();
        endTime = endTimeView.getText().toString().trim();
        String type = typeView.getText().toString().trim();
        String maker = makerView.getText().toString().trim();
        description = introInput.getText().toString().trim();

        bespeak = titleInput.getText().toString().trim();
        String column = columnTypeView.getText().toString().trim();

        if (CommonUtils.isNull(column)) {
            ToastUtils.displayToast(activity, "请输入所属栏目");
            return false;
        }

        if (CommonUtils.isNull(topicName)) {
            ToastUtils.displayToast(activity, "请输入选题名称");
            livingTitleInput.requestFocus();
            return false;
        }

        if (CommonUtils.isNull(description)) {
            ToastUtils.displayToast(activity, "请输入选题内容");
            return false;
        }
        return true;
    }

    /**
     * A GET request with no progress dialog; a failure is only logged, and the column label stays
     * empty.
     */
    private void loadColumns() {
        RequestParams params = new RequestParams(Constants.GET_XUANTI_COLUMN);
        String session = LoginUtils.getUserSession(activity);
        String userTokenValue = LoginUtils.getUserToken(activity);
        int userid = LoginUtils.getUserCompanyid(activity);
        params.addBodyParameter("type", "3");
        params.addBodyParameter("sessionid", session);
        params.addBodyParameter("id", userid + "");
        CommonUtils.getRequestParameters(params, logTag + "活动列表");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleColumnsResponse(result);
            }

            public void handleColumnsResponse(String result) {
                LogUtils.i(logTag, "请求地址:" + Constants.COLUMN_LIST + "\n请求结果:" + result.toString());
                parseColumnList(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i(logTag, "onError:" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds ColumnBean entries from the "result" array and makes the first one the default
     * column. The choice is not written to PreCreateLiveUtil, so the next resume with no stored
     * name fetches the list again.
     */
    private void parseColumnList(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.getString("message");
            int code = jsonObject.optInt("code");
            if (code == 200) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                columnList = new ArrayList<ColumnBean>();
                ColumnBean column = null;
                JSONObject obj = null;
                // These locals shadow the fields, which is why the assignments after the loop use
                // this.
                String columnName;
                int columnCode;
                for (int i = 0; i < jsonArray.length(); i++) {
                    obj = jsonArray.getJSONObject(i);
                    columnName = obj.getString("name");
                    columnCode = obj.getInt("id");
                    column = new ColumnBean();
                    column.setColumnCode(columnCode);
                    column.setColumnName(columnName);
                    columnList.add(column);
                }
                if (!columnList.isEmpty()) {
                    this.columnName = columnList.get(0).getColumnName();
                    this.columnCode = columnList.get(0).getColumnCode();
                    columnTypeView.setText(columnList.get(0).getColumnName());
                }

            } else {
                // A non-200 code shows the server message and leaves the column unchanged.
                ToastUtils.displayToast(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
