/*
 * Collects a new task's name, description, type, executor and start and end times, then posts them
 * to the task-publishing endpoint and opens the detail screen of the created task. Type and
 * executor are chosen in separate screens launched with startActivityForResult, and
 * onActivityResult stores their ids and names in fields that publishTask later sends. Time pickers
 * write straight into the time TextViews. checkInput reads every view back into fields, and
 * publishTask builds its request from those fields only after checkInput returns true. The server
 * reply is parsed in the request callback, and the progress dialog is closed when the request
 * finishes.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick serves every clickable view here and tells them apart by view id.
 */
public class CreatTaskActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView titleView, backView, publishView;
    private EditText taskNameInput, descInput;
    private TextView typeView, makerView, startTimeView, endTimeView;
    private LinearLayout typeLayout,makerLayout,startTimeLayout,endTimeLayout;
    private String typeName, makerName;
    /**
     * The request codes let onActivityResult tell which picker screen returned, so the two values
     * must differ.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_MAKER = 2;
    private ProgressDialog progressDialog;
    private String TAG = "CreatTaskActivity";
    /**
     * Used as the Context inside anonymous callbacks, where this would refer to the callback
     * object instead.
     */
    private CreatTaskActivity self = this;

    /**
     * Field initializers run when the activity is constructed, so createtime holds the creation
     * moment in year, month, day, hour and minute form. This is the same pattern toTimestamp
     * parses, so the initial text converts back cleanly.
     */
    SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    Date date = new Date(System.currentTimeMillis());
    String createtime = dateFormate.format(date);

    String taskName, startTime, endTime,desc;
    /**
     * Seeds both time pickers and the initial text of both time views.
     */
    private String mDate = createtime;
    /**
     * Both ids start at 0, because fields default to 0 even where no initializer is written. They
     * stay 0 until a picker screen returns a value.
     */
    private int makerId, typeId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_creat_task);
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initViews must run first, because initListeners attaches to the views it looks up;
        // reversing the order would dereference null fields.
        initViews();
        initListeners();
    }


    /***
     * 初始化控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText("任务发起");
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(self));
        taskNameInput = (EditText) findViewById(R.id.create_living_input_title_tv);
        descInput = (EditText)findViewById(R.id.one_living_introduced_cb);
        typeView = (TextView) findViewById(R.id.tv_type);
        // Because the type text is preset, the type check in checkInput passes even if the user
        // never opens the type screen, and typeId is then sent as 0.
        typeView.setText("直播");
        makerView = (TextView) findViewById(R.id.tv_maker);
        startTimeView = (TextView) findViewById(R.id.tv_opentime);
        endTimeView = (TextView) findViewById(R.id.tv_endtime);
        publishView = (TextView) findViewById(R.id.publish_task);
        startTimeView.setText(mDate);
        endTimeView.setText(mDate);
        makerLayout = (LinearLayout) findViewById(R.id.task_maker);
        typeLayout = (LinearLayout) findViewById(R.id.task_type);
        startTimeLayout = (LinearLayout) findViewById(R.id.live_open_time);
        endTimeLayout = (LinearLayout)findViewById(R.id.live_end_time);
    }


    /**
     * 事件监听设置
     */
    private void initListeners() {
        backView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        makerLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        publishView.setOnClickListener(this);
    }


    /**
     * 实现类，响应按钮点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.task_maker) {  //任务执行者
            // The chosen executor comes back in onActivityResult under REQUEST_MAKER.
            startActivityForResult(new Intent(self, TaskMakerActivity.class),REQUEST_MAKER);
        } else if (id == R.id.task_type) {  //任务类型
            Intent in = new Intent(self, TaskTypeActivity.class);
            // Passes the current typeId so the type screen receives the existing selection.
            in.putExtra("type", typeId);
            startActivityForResult(in, REQUEST_TYPE);
        } else if (id == R.id.live_open_time) {   //选择任务开始时间
            // The picker always starts from mDate, the creation time, not from the text already in
            // the view. It writes the chosen time into startTimeView.
            DateTimePickDialogUtil sureTime = new DateTimePickDialogUtil(CreatTaskActivity.this, mDate);
            sureTime.dateTimePicKDialog(startTimeView);
        } else if (id == R.id.publish_task) {//发布任务
            publishTask();
        } else if (id == R.id.live_end_time) {  //选择任务结束时间
            DateTimePickDialogUtil endTime = new DateTimePickDialogUtil(CreatTaskActivity.this, mDate);
            endTime.dateTimePicKDialog(endTimeView);
        }
        // Tracking runs for every click, including the back click after finish() has been
        // requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /***
     * 点击选择分类，选择执行者
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the launched screen closes without setting a result, for example when
        // the user backs out. The previous ids and texts are then kept.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TYPE:
                // A missing id extra falls back to 0. A missing name leaves null, and
                // setText(null) shows empty text, which checkInput later rejects.
                typeId = data.getIntExtra("typeid", 0);
                typeName = data.getStringExtra("typename");
                typeView.setText(typeName);
                break;
            case REQUEST_MAKER:
                makerName = data.getStringExtra("maker");
                makerId = data.getIntExtra("id",0);
                makerView.setText(makerName);
                break;
            default:
                break;
        }
    }


    /***
     * 发布任务接口
     */
    private void publishTask() {
        // Besides validating, checkInput copies the view texts into taskName, endTime and desc,
        // which the parameters below read.
        if (!checkInput()) {
            return;
        }
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在发布", false);
        RequestParams requestParams = new RequestParams(Constants.URL_PUBLISH_TASK);
        String sessionId = LoginUtils.getUserSession(self);
        // The company id from LoginUtils is what gets sent under the "token" parameter.
        int token = LoginUtils.getUserCompanyid(self);
        requestParams.addBodyParameter("sessionid", sessionId);
        requestParams.addBodyParameter("executor", makerId + "");  //执行者id
        requestParams.addBodyParameter("task_type",typeId + "");  //类型id
        requestParams.addBodyParameter("token", "" + token);
        requestParams.addBodyParameter("desc", desc);  //任务描述
        requestParams.addBodyParameter("name", taskName);  //任务名称
        // The end time is sent as a seconds string from toTimestamp, or null if its text does not
        // match the pattern.
        requestParams.addBodyParameter("end", toTimestamp(endTime));  //结束时间
        CommonUtils.getRequestParameters(requestParams, TAG + "聚现登录接口参数");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            private String message;

            @Override
            public void onSuccess(String o) {
                // The response body is treated as a String.
                handleResult(o);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.displayToast(self, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished follows both success and error, so the dialog closes either way.
                dismissProgress();
            }

            public void handleResult(String result) {
                LogUtils.e(TAG, "请求地址:" + Constants.URL_PUBLISH_TASK + "\n请求结果:" + result);
                if (result == null) {
                    ToastUtils.displayToast(self, "发布失败");
                    LogUtils.e(TAG, "发布失败");
                    return;
                }
                try {
                    // A missing "message" key makes getString throw, which skips to the catch with
                    // no toast. optInt returns 0 when "code" is absent, so only an explicit 200
                    // counts as success.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    message = jsonObject.getString("message");
                    int status = jsonObject.optInt("code");
                    if (status == 200) {
                        String id;
                        // The new task id is read from result.task_id. If it is missing, a
                        // JSONException lands in the catch and no screen opens.
                        JSONObject messageObject = jsonObject.getJSONObject("result");
                        id = messageObject.getString("task_id");
                        Intent intent = new Intent(self, TaskDescActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type","1");
                        ToastUtils.displayToast(self,"发布成功");
                        startActivity(intent);
                        // Finishing here means pressing back on the detail screen skips the
                        // filled-in form.
                        finish();
                    } else {
                        ToastUtils.displayToast(self, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 日期转换成时间戳
     */
    public String toTimestamp(String times) {
        String ts = null;
        // Parses with the same pattern the pickers and the initial text use, then takes the epoch
        // milliseconds, divided by 1000 into whole seconds, for example 1500000000123 becomes
        // "1500000000". Any parse failure returns null.
        SimpleDateFormat fmt = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm", Locale.CHINA);
        try {
            ts = String.valueOf(fmt.parse(times).getTime() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
            ts = null;
        }

        return ts;
    }



    /***
     * 关闭进度条
     */
    private void dismissProgress() {
        // The dialog exists only once publishTask has passed validation, so a null check comes
        // before isShowing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 检测输入是否合格
     */
    private boolean checkInput() {
        // Fields are refreshed on every call, so the request always carries the latest screen
        // state.
        taskName = taskNameInput.getText().toString().trim();
        startTime = startTimeView.getText().toString().trim();
        endTime = endTimeView.getText().toString().trim();
        String type = typeView.getText().toString().trim();
        String maker = makerView.getText().toString().trim();
        desc = descInput.getText().toString().trim();
        // Checks run in order, and the first failure shows its toast and stops. Only the task-name
        // failure moves focus back to its input.
        if (CommonUtils.isNull(taskName)) {
            ToastUtils.displayToast(self, "请输入任务名称");
            taskNameInput.requestFocus();
            return false;
        }
        if (CommonUtils.isNull(startTime)) {
            ToastUtils.displayToast(self, "请输入任务开始时间");
            return false;
        }
        if (CommonUtils.isNull(endTime)) {
            ToastUtils.displayToast(self, "请输入任务截止时间");
            return false;
        }
        if (CommonUtils.isNull(type)) {
            ToastUtils.displayToast(self, "请输入任务类型");
            return false;
        }
        if (CommonUtils.isNull(maker)) {
            ToastUtils.displayToast(self, "请输入任务执行者");
            return false;
        }
        if (CommonUtils.isNull(desc)) {
            ToastUtils.displayToast(self, "请输入任务内容");
            return false;
        }
        return true;
    }




}
