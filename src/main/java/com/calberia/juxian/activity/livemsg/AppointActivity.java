/*
 * Lets the user choose whether the live room shows the appointment feature. The screen has two
 * options, and tapping the open or close row recolors the two icon-font check boxes and sets the
 * isOpen flag. initViews reads the saved choice from PreCreateLiveUtil under the key "isopen"
 * before bindListeners wires the clicks, so the screen opens on the stored state. Nothing is
 * written until the complete button runs saveOpenState. The back button finishes without saving
 * and discards any taps made on this visit.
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

/*
直播间显示预约功能界面
 */
public class AppointActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView backButton;//返回键
    private TextView titleView;//标题
    private TextView storeButton;//完成
    private CheckBox openCheckBox;//开启预约图标
    private CheckBox closeCheckBox;//关闭预约

    private RelativeLayout closeLayout;//关闭预约布局
    private RelativeLayout openLayout;//开启布局
    /**
     * True while the open row is the chosen one. It is the only state saveOpenState reads, because
     * the check boxes show the choice through text color alone.
     */
    private boolean isOpen;
    AppointActivity activity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_appoint);
        initViews();
        bindListeners();
    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        backButton.setOnClickListener(activity);
        storeButton.setOnClickListener(activity);
        openLayout.setOnClickListener(activity);
        closeLayout.setOnClickListener(activity);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        titleView = (TextView) findViewById(R.id.my_top_title);
        storeButton = (TextView) findViewById(R.id.my_top_store);
        storeButton.setVisibility(View.VISIBLE);
        storeButton.setText(R.string.juxian_complete);

        titleView.setText("显示预约功能");

        openCheckBox = (CheckBox) findViewById(R.id.live_open_cb);
        // The open box's checked state is flipped once here and clicks never change it. The
        // selection is shown by color instead: theme color for the chosen row, background color
        // for the other.
        openCheckBox.toggle();
        openCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        closeCheckBox = (CheckBox) findViewById(R.id.live_close_cb);
        closeCheckBox.setTypeface(IconfontUtils.getTypeface(activity));

        closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
        openLayout = (RelativeLayout) findViewById(R.id.rl_open);

        /**
         * pre中预约是否开启保存的状态
         */
        String isopen = PreCreateLiveUtil.getString(activity,"isopen","");
        // An empty default means no choice has been stored yet. Any value other than the two
        // stored strings falls to the last branch, which shows the screen as closed.
        if(isopen.equals("开启")){
            isOpen=true;
            openCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
            closeCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }else if(isopen.equals("关闭")){
            isOpen= false;
            closeCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
            openCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }else{
            isOpen=false;
            closeCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
            openCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.my_top_back) {//返回

            this.finish();

        } else if (i == R.id.my_top_store) {//保存

            // Saving happens before finish(), so the stored value is already updated when the
            // previous screen resumes.
            saveOpenState();
            this.finish();

        } else if (i == R.id.rl_open) {//开启

            openCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
            closeCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
            isOpen = true;

        } else if (i == R.id.rl_close) {//关闭

            closeCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_theme_color));
            openCheckBox.setTextColor(IconfontUtils.getColor(activity,R.color.juxian_app_bg));
            isOpen = false;

        }
        // Runs for every click branch, including back and complete. finish() only requests closing
        // and does not return from this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存状态
     */
    private void saveOpenState() {

        // Exactly one of the two strings is written: the open string when isOpen is true and the
        // close string otherwise. These are the same two values initViews compares against.
        if(isOpen){
            PreCreateLiveUtil.setString(activity,"isopen","开启");
        }else if(!isOpen){
            PreCreateLiveUtil.setString(activity,"isopen","关闭");
        }

    }
}
