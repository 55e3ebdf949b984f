/*
 * Lets the user pick who may watch a live broadcast: everyone, paying viewers, or viewers with a
 * password. The last choice is restored from the PreCreateLiveUtil cache and written back when the
 * user taps complete. onCreate builds the views, initViews restores the saved option, and
 * setListeners sends every tap to onClick. onClick only changes the highlighted option, the
 * visible input row and watchType. Nothing is saved until the complete button calls saveSettings,
 * which checks the input for the chosen mode, caches the result under "watch" and "watchid", and
 * closes the screen; the back button closes without saving.
 */
package com.calberia.juxian.activity.livemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ToastUtils;

/**
 * Description:谁可以看的界面
 *
 */
public class LiveWatchActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Self reference used as the Context for the helper utilities and as the shared click
     * listener.
     */
    LiveWatchActivity activity = this;
    private TextView backView, storeView;//完成View
    private TextView titleView;
    private CheckBox publicCheckBox, payCheckBox, commandCheckBox;
    private RelativeLayout publicLayout, payLayout, commandLayout;
    private LinearLayout payNumLayout, commandNumLayout;
    private EditText payNumEdit, commandNumEdit;
    /**
     * Last amount and password, read from the cache in initViews or from the input fields in
     * saveSettings.
     */
    String payMoney, commandCode;
    /**
     * Selected mode: 0 public, 1 paid, 2 password; saveSettings switches on it and stores it under
     * "watchid".
     */
    int watchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up a
        // view in this layout.
        setContentView(R.layout.juxian_activity_live_watch);
        initViews();
        setListeners();
    }

    /**
     * 加载布局组件
     */
    private void initViews() {
        backView = (TextView) findViewById(R.id.my_top_back);
        backView.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText("谁可以看");
        storeView = (TextView) findViewById(R.id.my_top_store);
        storeView.setVisibility(View.VISIBLE);
        storeView.setText(R.string.juxian_complete);
        publicCheckBox = (CheckBox) findViewById(R.id.live_public_watch_cb);
        publicCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        payCheckBox = (CheckBox) findViewById(R.id.live_pay_watch_cb);
        payCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        payNumEdit = (EditText) findViewById(R.id.et_pay_num);
        commandCheckBox = (CheckBox) findViewById(R.id.live_command_watch_cb);
        commandCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        commandNumEdit = (EditText) findViewById(R.id.et_command_num);
        publicLayout = (RelativeLayout) findViewById(R.id.watch_public);
        payLayout = (RelativeLayout) findViewById(R.id.watch_pay);
        commandLayout = (RelativeLayout) findViewById(R.id.watch_command);
        payNumLayout = (LinearLayout) findViewById(R.id.ll_pay_num);
        commandNumLayout = (LinearLayout) findViewById(R.id.ll_command_num);
        //从上次缓存中获取选项参数
        String watchType = PreCreateLiveUtil.getString(activity, "watch", "");
        this.watchType = PreCreateLiveUtil.getInt(activity, "watchid", 0);
        // In every case the chosen option gets the theme colour and the other two get the app
        // background colour, and only the chosen mode's input row stays visible.
        switch (watchType) {
            case "公开":
                publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                payNumLayout.setVisibility(View.GONE);
                commandNumLayout.setVisibility(View.GONE);
                this.watchType = 0;
                break;
            case "付费":
                publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                payNumLayout.setVisibility(View.VISIBLE);
                commandNumLayout.setVisibility(View.GONE);
                // Only the cached value for the selected mode is loaded into its field, so the
                // other field starts empty.
                payMoney = PreCreateLiveUtil.getString(activity, "moneynum", "");
                payNumEdit.setText(payMoney);
                this.watchType = 1;
                break;
            case "口令":
                publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                commandNumLayout.setVisibility(View.VISIBLE);
                payNumLayout.setVisibility(View.GONE);
                commandCode = PreCreateLiveUtil.getString(activity, "commandcodenum", "");
                commandNumEdit.setText(commandCode);
                this.watchType = 2;
                break;
            // With an empty or unknown label the public option is highlighted, but watchType keeps
            // the cached "watchid" value; for example, no label and watchid 2 shows public
            // selected while a save would check the password.
            default:
                publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                payNumLayout.setVisibility(View.GONE);
                commandNumLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // All five views share one listener, and onClick tells them apart by view id.
        backView.setOnClickListener(activity);
        publicLayout.setOnClickListener(activity);
        payLayout.setOnClickListener(activity);
        commandLayout.setOnClickListener(activity);
        storeView.setOnClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.my_top_store) {
            saveSettings();
        } else if (id == R.id.watch_public) {
            publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            payNumLayout.setVisibility(View.GONE);
            commandNumLayout.setVisibility(View.GONE);
            // Choosing an option changes only the screen and watchType; the cache stays untouched
            // until saveSettings runs.
            watchType = 0;

        } else if (id == R.id.watch_pay) {
            publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            payNumLayout.setVisibility(View.VISIBLE);
            commandNumLayout.setVisibility(View.GONE);
            watchType = 1;
        } else if (id == R.id.watch_command) {
            publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            payCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            commandCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            commandNumLayout.setVisibility(View.VISIBLE);
            payNumLayout.setVisibility(View.GONE);
            watchType = 2;
        }
        // Every click that reaches this handler is reported to the tracking helper, including back
        // and complete.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 判断用户输入的参数并进行保存
     */
    private void saveSettings() {
        // Both fields are read whatever mode is selected, so the hidden field's text is read as
        // well.
        payMoney = payNumEdit.getText().toString().trim();//获取付费金额
        commandCode = commandNumEdit.getText().toString().trim();//获取口令
        //缓存用户输入的付费和口令
        PreCreateLiveUtil.setString(activity, "moneynum", payMoney);
        PreCreateLiveUtil.setString(activity, "commandcodenum", commandCode);
        //缓存用户选择的类型
        switch (watchType) {
            case 0:
                PreCreateLiveUtil.setString(activity, "watch", "公开");
                break;
            case 1:
                // Paid mode only requires a non-empty amount, as judged by CommonUtils.isNull; the
                // amount is not checked further before it is stored under "pay".
                if (CommonUtils.isNull(payMoney)) {
                    ToastUtils.displayToast(activity, "请您输入费用金额");
                    payNumEdit.requestFocus();
                    return;
                }
                PreCreateLiveUtil.setString(activity, "watch", "付费");
                PreCreateLiveUtil.setString(activity, "pay", payMoney);
                break;
            case 2:
                //判断用户输入的口令的有效性
                if (CommonUtils.isNull(commandCode)) {
                    ToastUtils.displayToast(activity, "请您输入口令");
                    commandNumEdit.requestFocus();
                    return;
                } else if (commandCode.length() < 6 && commandCode.length() > 0) {
                    commandNumEdit.setError("请输入正确长度的口令");
                    return;
                } else if (commandCode.length() > 20) {
                    commandNumEdit.setError("请输入正确长度的口令");
                    return;
                } else if (commandCode.contains(" ")) {
                    commandNumEdit.setError("口令格式不正确");
                    return;
                }
                PreCreateLiveUtil.setString(activity, "watch", "口令");
                PreCreateLiveUtil.setString(activity, "command", commandCode);
                break;
            default:
                // Any other mode code is saved as public, while "watchid" below still stores the
                // raw code.
                PreCreateLiveUtil.setString(activity, "watch", "公开");
                break;
        }
        // This line is reached only after all checks pass, so a rejected input never changes the
        // stored mode code; finish then returns to the previous screen.
        PreCreateLiveUtil.setInt(activity, "watchid", watchType);
        finish();
    }
}
