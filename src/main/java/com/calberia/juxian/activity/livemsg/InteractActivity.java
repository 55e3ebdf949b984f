/*
 * Configures which interaction components are used: chat (labeled as comments for image sets),
 * dynamic and reward. Each is an independent toggle shown by icon-font color. initViews loads each
 * flag from PreCreateLiveUtil with its own default (chat on, the other two off), then adapts the
 * rows and explanatory texts to the "inter" intent extra. Each row click flips its flag and
 * recolors its box. saveSettings writes all three flags and finishes only when at least one is on.
 * Back finishes without writing anything, so toggles made on this visit are dropped.
 */
package com.calberia.juxian.activity.livemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;
import com.calberia.juxian.util.ToastUtils;

/*
互动组件设置
 */
public class InteractActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView backButton;//返回键
    private TextView titleView;//标题
    private TextView storeButton;//完成

    private CheckBox chatCheckBox;//开启聊天
    private CheckBox dynamicCheckBox;//动态
    private CheckBox rewardCheckBox;//打赏


    private RelativeLayout chatLayout;//开始聊天布局
    private RelativeLayout dynamicLayout;//动态布局
    private RelativeLayout rewardLayout;//奖励布局

    private TextView chatLabel;
    private TextView dynamicLabel;
    private TextView rewardLabel;

    private View divider;


    private TextView chatContentView;
    private TextView rewardContentView;

    InteractActivity activity = this;
    /**
     * Starts true to match the stored default for "chat". initViews overwrites it with the saved
     * value before any click can read it.
     */
    boolean chatOn = true;//是否开启聊天
    /**
     * Starts false, the same as the stored default. initViews replaces it with the saved value.
     */
    boolean dynamicOn;//是否开启动态
    boolean rewardOn;//是否开启打赏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_interact);
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Read from the "inter" extra with a default of 0. A value of 1 (video) or 3 (image set)
        // hides the dynamic row and its divider, 2 shows them, and any other value keeps the
        // layout's own texts and visibility.
        int type = getIntent().getIntExtra("inter",0);

        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        titleView.setText("互动组件");
        storeButton = (TextView) findViewById(R.id.my_top_store);
        storeButton.setVisibility(View.VISIBLE);
        storeButton.setText(R.string.juxian_complete);

        chatLabel = (TextView) findViewById(R.id.tv_chat);
        dynamicLabel = (TextView) findViewById(R.id.tv_dynamic);
        rewardLabel = (TextView) findViewById(R.id.tv_reward);

        chatCheckBox = (CheckBox) findViewById(R.id.live_chat_cb);
        chatCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        dynamicCheckBox = (CheckBox) findViewById(R.id.live_dynamic_cb);
        dynamicCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        rewardCheckBox = (CheckBox) findViewById(R.id.live_reward_cb);
        rewardCheckBox.setTypeface(IconfontUtils.getTypeface(activity));

        chatLayout = (RelativeLayout) findViewById(R.id.rl_chat);
        dynamicLayout = (RelativeLayout) findViewById(R.id.rl_dynamic);
        rewardLayout = (RelativeLayout) findViewById(R.id.rl_reward);

        rewardContentView = (TextView) findViewById(R.id.tv_reward_content);
        chatContentView = (TextView) findViewById(R.id.tv_chat_content);

        divider = findViewById(R.id.view1);
        /**
         * pre中保存的状态
         */
        boolean ischat = PreCreateLiveUtil.getBoolean(activity,"chat",true);
        chatOn = ischat;
        // Each flag's color follows the same rule: theme color when on, background color when off.
        // A click recolors the box using the same rule.
        if(ischat){
            chatCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        }else if(!ischat){
            chatCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }else{
            chatCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        }

        boolean isdynamic = PreCreateLiveUtil.getBoolean(activity,"dynamic",false);
        dynamicOn = isdynamic;
        if(isdynamic){
            dynamicCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        }else if(!isdynamic){
            dynamicCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }else{
            dynamicCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }

        boolean isreward = PreCreateLiveUtil.getBoolean(activity,"reward",false);
        rewardOn = isreward;
        if(isreward){
            rewardCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
        }else if(!isreward){
            rewardCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }else{
            rewardCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }


        switch (type){
            case 1://视频
                // The dynamic flag is still loaded and saved while its row is hidden. Since a
                // hidden row cannot be clicked, a value stored on an earlier visit passes through
                // unchanged.
                dynamicLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                chatContentView.setText(getResources().getString(R.string.juxian_video_msg));
                rewardContentView.setText(getResources().getString(R.string.juxian_reward_msg_video));
                break;
            case 2:
                dynamicLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                chatContentView.setText(getResources().getString(R.string.juxian_chat_msg));
                rewardContentView.setText(getResources().getString(R.string.juxian_reward_msg));
                break;
            case 3://图集
                // Only the image-set case renames the chat row's label. Types 1 and 2 keep the
                // label from the layout.
                chatLabel.setText("评论");
                dynamicLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                chatContentView.setText(getResources().getString(R.string.juxian_pic_msg));
                rewardContentView.setText(getResources().getString(R.string.juxian_reward_msg_image));
                break;

        }

    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        storeButton.setOnClickListener(activity);
        backButton.setOnClickListener(activity);
        chatLayout.setOnClickListener(activity);
        dynamicLayout.setOnClickListener(activity);
        rewardLayout.setOnClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.my_top_back) {//返回
            this.finish();
        } else if (i == R.id.my_top_store) {//保存
            // saveSettings decides whether the screen closes, whereas back always finishes.
            saveSettings();
        } else if (i == R.id.rl_chat) {
            //聊天互动
            chatOn = !chatOn;

            // The flag was inverted just above, so this colors the box for the new value. Two taps
            // on the same row restore the starting value and color.
            if (chatOn) {//开启

                chatCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));

            } else {//关闭

                chatCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));

            }

        } else if (i == R.id.rl_dynamic) {//动态

            dynamicOn = !dynamicOn;
            if (dynamicOn) {

                dynamicCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));

            } else {

                dynamicCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));

            }

        } else if (i == R.id.rl_reward) {//奖励

            rewardOn = !rewardOn;
            if (rewardOn) {

                rewardCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));

            } else {

                rewardCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));

            }

        }

        // Tracked for every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存设置
     */
    private void saveSettings() {

        if (!rewardOn && !chatOn && !dynamicOn) {//三项都未启用
            ToastUtils.displayToast(activity, "至少选择一项");
            return;
        }

        /**
         * 保存状态
         */
        if(chatOn){
            // The flags are written only after the at-least-one check above passes. When
            // everything is off, the stored values stay as they were and the screen stays open
            // with a toast.
            PreCreateLiveUtil.setBoolean(activity,"chat",true);
        }else if(!chatOn){
            PreCreateLiveUtil.setBoolean(activity,"chat",false);
        }else{
            PreCreateLiveUtil.setBoolean(activity,"chat",true);
        }

        if(dynamicOn){
            PreCreateLiveUtil.setBoolean(activity,"dynamic",true);
        }else if(!dynamicOn){
            PreCreateLiveUtil.setBoolean(activity,"dynamic",false);
        }else{
            PreCreateLiveUtil.setBoolean(activity,"dynamic",false);
        }

        if(rewardOn){
            PreCreateLiveUtil.setBoolean(activity,"reward",true);
        }else if(!rewardOn){
            PreCreateLiveUtil.setBoolean(activity,"reward",false);
        }else{
            PreCreateLiveUtil.setBoolean(activity,"reward",false);
        }
        // Example: with chat, dynamic and reward all off, complete shows the toast and does not
        // finish. Turning any one back on and pressing complete again saves and closes.
        if (!rewardOn && !chatOn && !dynamicOn) {//三项都未启用

            ToastUtils.displayToast(activity, "至少选择一项");

        } else {

            this.finish();

        }

    }

}
