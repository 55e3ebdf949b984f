/*
 * Creates a quick personal live stream from a title, a start time, a head-reward switch, a paid
 * switch with a price, and an introduction, posted to the personal-live endpoint. On success, the
 * returned live is parsed into a MyLive and handed to OneLiveActivity. The two CheckBoxes act as
 * switches drawn with an icon font: their change listeners swap the on and off glyph and color,
 * and the pay switch also shows or hides the price row. checkInput copies the views into fields
 * and derives the 0/1 flags. createLive builds the request only after checkInput returns true, and
 * the progress dialog is closed in handleResult.
 */
package com.calberia.juxian.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.MyLive;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.DateTimePickDialogUtil;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 创建直播
 */

public class CreateLiveActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static String TAG = "CreateLiveActivity";
    private TextView backView, titleView, cancelView;
    /**
     * Initializers run at construction, so this text is the creation moment in the same pattern
     * that toTimestamp parses.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    Date currentDate = new Date(System.currentTimeMillis());
    String currentDateText = dateFormat.format(currentDate);
    private EditText titleInput,priceInput,introduceInput;
    private TextView timeView, createNowView;
    private LinearLayout timeLayout, priceLayout;
    private ProgressDialog progressDialog = null;
    private CheckBox awardCheckBox, payCheckBox;
    private String titleText, priceText, introduceText, startTimeText;
    /**
     * These flags are recomputed from the CheckBoxes in checkInput, so their initial values never
     * reach the request.
     */
    private int awardValue = 0;  //是否头部打赏
    private int payValue = 0;  //是否付费开播
    /**
     * Seeds the time picker and the initial time text.
     */
    private String nowText = currentDateText;
    private View priceLine;
    /**
     * Used as the Context inside anonymous listeners and callbacks, where this would refer to the
     * inner object.
     */
    private CreateLiveActivity self = this;

    private void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.juxian_activity_create_live);
        // Only logged, as milliseconds and as whole seconds. Nothing else reads it.
        long millis = System.currentTimeMillis();
        LogUtils.i(TAG, "currentTimeMillis:" + millis + ",currentTimeMillis/1000:" + millis / 1000);

        initViews();
        initListeners();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        backView = (TextView) findViewById(R.id.top_back_iv);
        backView.setTypeface(IconfontUtils.getTypeface(self));
        titleView = (TextView) findViewById(R.id.top_title);
        cancelView = (TextView) findViewById(R.id.top_cancel);
        titleView.setText("创建快速直播");
        titleInput = (EditText) findViewById(R.id.one_living_input_title_tv);
        timeView = (TextView) findViewById(R.id.one_living_time_tv);
        timeLayout = (LinearLayout) findViewById(R.id.one_living_time_layout);
        // Initial glyph and color are set by hand because the change listeners run only when the
        // checked state changes. The award switch starts with the off look and the pay switch with
        // the on look.
        awardCheckBox = (CheckBox) findViewById(R.id.one_living_exceptional_cb);
        awardCheckBox.setTypeface(IconfontUtils.getTypeface(self));
        awardCheckBox.setText(R.string.juxian_switch_btn_off);
        awardCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_gray1));
        payCheckBox = (CheckBox) findViewById(R.id.one_living_pay_cb);
        payCheckBox.setTypeface(IconfontUtils.getTypeface(self));
        payCheckBox.setText(R.string.juxian_switch_btn_on);
        payCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_theme_color));
        priceInput = (EditText) findViewById(R.id.one_living_price_et);
        introduceInput = (EditText) findViewById(R.id.one_living_introduced_cb);
        createNowView = (TextView) findViewById(R.id.one_living_create_now_tv);
        priceLine = findViewById(R.id.price_line);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        timeView.setText("" + nowText);

    }

    /**
     * 初始化listener
     */
    private void initListeners() {
        backView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        createNowView.setOnClickListener(this);
        // When unchecked, this listener hides the price line and row. checkInput then forces the
        // price to "0" instead of reading the hidden field.
        payCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {  //是否开启付费直播
                LogUtils.i(TAG, "boolean :" + b);
                if (b) {
                    priceLine.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.VISIBLE);
                    payCheckBox.setText(R.string.juxian_switch_btn_on);
                    payCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_theme_color));
                } else {
                    priceLine.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.GONE);
                    payCheckBox.setText(R.string.juxian_switch_btn_off);
                    payCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_gray1));
                }
                // Tracking is recorded on every checked-state change of the pay switch.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        awardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {  //是否开启直播带头部打赏功能
                if (b) {
                    awardCheckBox.setText(R.string.juxian_switch_btn_on);
                    awardCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_theme_color));
                } else {
                    awardCheckBox.setText(R.string.juxian_switch_btn_off);
                    awardCheckBox.setTextColor(IconfontUtils.getColor(self, R.color.juxian_gray1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back_iv) {
            finish();
        } else if (id == R.id.one_living_time_layout) {  //选择时间
            showTimePicker();
        } else if (id == R.id.one_living_create_now_tv) {  //立即创建
            createLive();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The picker starts from nowText, the creation time, not from the current view text. It
        // writes the chosen time into timeView.
        DateTimePickDialogUtil sureTime = new DateTimePickDialogUtil(CreateLiveActivity.this, nowText);
        sureTime.dateTimePicKDialog(timeView);

    }

    /**
     * date转为timestamp
     */
    public String toTimestamp(String times) {
        // Same conversion as the task screen: milliseconds from the shared pattern, divided by
        // 1000, so 1500000000123 becomes "1500000000". A parse failure returns null.
        String ts = null;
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
     * 请求接口创建直播
     */
    private void createLive() {
        // checkInput also fills titleText, startTimeText, priceText, introduceText and both flags,
        // which the parameters below read.
        if (!checkInput()) return;
        progressDialog = ProgressDialogUtils.creatProgressDialog(self, "正在创建...", true);
        RequestParams requestParams = new RequestParams(Constants.URL_CREATE_PERSONAL_LIVE);
        requestParams.addBodyParameter("sessionid", LoginUtils.getUserSession(self));  //传入sessionid
        requestParams.addBodyParameter("title", titleText);  //直播标题
        // String concatenation turns a null result from toTimestamp into the text "null".
        requestParams.addBodyParameter("start_time", "" + toTimestamp(startTimeText));  //开播时间
        requestParams.addBodyParameter("awardable", awardValue + "");  //是否头部打赏
        requestParams.addBodyParameter("paydable", payValue + "");  //是否付费开播
        // priceText is "0" whenever the paid switch is off, because checkInput replaces it.
        requestParams.addBodyParameter("price", priceText);  //视频单价
        requestParams.addBodyParameter("introduce", introduceText);  //直播介绍
        CommonUtils.getRequestParameters(requestParams, TAG + "创建个人直播");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            private int status = -1;
            private String message;

            @Override
            public void onSuccess(String o) {
                handleResult(o);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dismissProgress();
                // Uses the application context from x.app() rather than the activity.
                Toast.makeText(x.app(), "网络连接不可用，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            // Left empty, so the dialog is dismissed inside handleResult, which only onSuccess
            // reaches, or inside onError.
            @Override
            public void onFinished() {
            }

            public void handleResult(String result) {
                dismissProgress();
                LogUtils.i(TAG, "请求地址:" + Constants.URL_CREATE_PERSONAL_LIVE + "\n请求结果:" + result);
                if (result == null) {
                    ToastUtils.displayToast(self, "提交失败，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    message = jsonObject.getString("message");
                    // This screen reads "status", not "code". optInt gives 0 when the key is
                    // absent, so only an explicit 200 succeeds.
                    status = jsonObject.optInt("status");
                    if (status == 200) {  //获取信息
                        JSONObject messageObject = jsonObject.getJSONObject("result");
                        // The result object is re-serialized and parsed into a MyLive. It travels
                        // to OneLiveActivity as a Parcelable under the key "createLive".
                        MyLive createLive = MyLive.objectFromData(messageObject.toString());
                        Intent intent = new Intent(CreateLiveActivity.this, OneLiveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("createLive", createLive);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                    // The server message is shown both after success, when the activity is already
                    // finishing, and after a non-200 reply.
                    ToastUtils.displayCenterToast(self, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * check输入.
     */
    private boolean checkInput() {
        // The title is kept untrimmed, so it is sent exactly as typed. The other inputs are
        // trimmed.
        String title = titleInput.getText().toString();
        titleText = title;
        startTimeText = timeView.getText().toString().trim();
        priceText = priceInput.getText().toString().trim();
        introduceText = introduceInput.getText().toString().trim();
        if (awardCheckBox.isChecked()) {
            awardValue = 1;
        } else {
            awardValue = 0;
        }
        // With the paid switch off, the price becomes "0" whatever the hidden field holds, so the
        // request always carries a price value.
        if (payCheckBox.isChecked()) {
            payValue = 1;
        } else {
            payValue = 0;
            priceText = "0";
        }

        // Checks run in order, and the first failing one shows its toast, focuses its input and
        // stops the submission.
        if (CommonUtils.isNull(title)) {
            //判断直播名称
            ToastUtils.displayToast(self, "请您输入直播名称");
            titleInput.requestFocus();
            return false;
        }

        // A price is required only when the paid switch is on. The same check relies on the "0"
        // override above for the off case.
        if (payCheckBox.isChecked() && CommonUtils.isNull(priceText)) {
            //判断视频单价
            ToastUtils.displayToast(self, "请您输入视频单价");
            priceInput.requestFocus();
            return false;
        }


        if (CommonUtils.isNull(introduceText)) {
            //直播介绍
            ToastUtils.displayToast(self, "请您输入活动介绍");
            introduceInput.requestFocus();
            return false;
        }
        return true;
    }

}
