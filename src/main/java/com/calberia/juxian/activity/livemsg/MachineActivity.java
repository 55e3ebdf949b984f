/*
 * Lets the user pick one of eight camera slots and stores the choice as an integer from 1 to 8
 * under the key "machine" through PreCreateLiveUtil. On creation it reads the stored value, copies
 * it into counter, and paints the matching CheckBox in the theme color and the other seven in the
 * background color. Tapping one of the eight row layouts repaints the set the same way and moves
 * counter to that slot. Only the complete button writes counter back, so leaving through back
 * keeps the stored value. The selection is shown only by text color: this code never calls
 * setChecked on these boxes.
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

/**
 * The activity is both the screen and the only click listener for the back button, the complete
 * button and the eight slot rows, and onClick chooses what to do from the view id alone.
 */
public class MachineActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 控件
     */
    private TextView backBtn, titleTV, farwardTV, chartTV;

    /**
     * 8个机位选择的布局
     */
    private RelativeLayout mechineRL1, mechineRL2,
            mechineRL3, mechineRL4, mechineRL5, mechineRL6, mechineRL7, mechineRL8;

    /**
     * 机位选择的TextView
     */
    private TextView mechineFarward1TV, mechineFarward3TV,
            mechineFarward4TV, mechineFarward5TV;

    /**
     * 8个机位选择的checkBox
     */
    private CheckBox mechineCheckBox1, mechineCheckBox2, mechineCheckBox3,
            mechineCheckBox4, mechineCheckBox5, mechineCheckBox6, mechineCheckBox7, mechineCheckBox8;

    /**
     * 记录选中的选项
     */
    int counter;
    /**
     * Self reference used as the Context for every typeface, color and PreCreateLiveUtil call, and
     * as the listener passed to each setOnClickListener; it is assigned when the object is
     * constructed, so it is already set before onCreate runs.
     */
    MachineActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initViews, because every findViewById there searches
        // the inflated layout and would return null before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_machine);

        // initViews must finish before initListeners, since the listeners are attached to the
        // fields that initViews fills; reversing these two calls would dereference null fields.
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backBtn = (TextView) findViewById(R.id.my_top_back);
        backBtn.setTypeface(IconfontUtils.getTypeface(activity));
        titleTV = (TextView) findViewById(R.id.my_top_title);
        titleTV.setText("机位选择");
        // The top-right view is the complete action: it is made visible and relabelled here, and
        // its id my_top_store is the one onClick treats as confirm-and-save.
        farwardTV = (TextView) findViewById(R.id.my_top_store);
        farwardTV.setVisibility(View.VISIBLE);
        farwardTV.setText(R.string.juxian_complete);
        mechineFarward1TV = (TextView) findViewById(R.id.tv_machine_one);
        mechineRL1 = (RelativeLayout) findViewById(R.id.machine_one);
        mechineRL2 = (RelativeLayout) findViewById(R.id.machine_two);
        this.chartTV = (TextView) findViewById(R.id.tv_chat);
        mechineRL3 = (RelativeLayout) findViewById(R.id.machine_three);
        mechineFarward3TV = (TextView) findViewById(R.id.tv_machine_three);
        mechineRL4 = (RelativeLayout) findViewById(R.id.machine_four);
        mechineFarward4TV = (TextView) findViewById(R.id.tv_machine_four);
        mechineRL5 = (RelativeLayout) findViewById(R.id.machine_five);
        mechineRL6 = (RelativeLayout) findViewById(R.id.machine_six);
        mechineRL7 = (RelativeLayout) findViewById(R.id.machine_seven);
        mechineRL8 = (RelativeLayout) findViewById(R.id.machine_eight);
        mechineFarward5TV = (TextView) findViewById(R.id.tv_machine_five);
        mechineCheckBox1 = (CheckBox) findViewById(R.id.live_machine_one_cb);
        // Each slot CheckBox gets the icon typeface right after its lookup, so its text is drawn
        // with that font; the selection colors applied below act on this text.
        mechineCheckBox1.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox2 = (CheckBox) findViewById(R.id.live_machine_two__cb);
        mechineCheckBox2.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox3 = (CheckBox) findViewById(R.id.live_machine_three_cb);
        mechineCheckBox3.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox4 = (CheckBox) findViewById(R.id.live_machine_four_cb);
        mechineCheckBox4.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox5 = (CheckBox) findViewById(R.id.live_machine_five_cb);
        mechineCheckBox5.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox6 = (CheckBox) findViewById(R.id.live_machine_six_cb);
        mechineCheckBox6.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox7 = (CheckBox) findViewById(R.id.live_machine_seven_cb);
        mechineCheckBox7.setTypeface(IconfontUtils.getTypeface(activity));
        mechineCheckBox8 = (CheckBox) findViewById(R.id.live_machine_eight_cb);
        mechineCheckBox8.setTypeface(IconfontUtils.getTypeface(activity));
        // Reads the stored slot, passing 0 as the fallback value, so a first visit with nothing
        // saved yields 0 here.
        int i = PreCreateLiveUtil.getInt(activity, "machine", 0);
        // 以已保存的机位作为当前选中项
        counter = i;
        // Each case sets all eight colors, so exactly one box ends up in juxian_theme_color and
        // the other seven in juxian_app_bg, whatever colors the layout gave them. Values 1 to 8
        // highlight that slot. Any other value, including 0, falls to default and highlights slot
        // 1, while counter keeps the raw value.
        switch (i) {
            // Case 1 gives the same colors as default; the two differ only in counter, which holds
            // 1 here and an out-of-range value there.
            case 1:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 2:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 3:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 4:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 5:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 6:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 7:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
            case 8:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                break;
            // Example: a stored 0 gives counter 0 and highlights box 1. If complete is then
            // pressed without tapping a row, saveSelectedMachine maps 0 through its own default to
            // 1, so the saved value matches what was shown.
            default:
                mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
                mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
                break;
        }


    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Only the back view, the complete view and the eight RelativeLayout rows get the
        // listener; the CheckBoxes and the other looked-up TextViews get none here, so onClick is
        // never called with their ids.
        backBtn.setOnClickListener(activity);
        farwardTV.setOnClickListener(activity);
        mechineRL1.setOnClickListener(activity);
        mechineRL2.setOnClickListener(activity);
        mechineRL3.setOnClickListener(activity);
        mechineRL4.setOnClickListener(activity);
        mechineRL5.setOnClickListener(activity);
        mechineRL6.setOnClickListener(activity);
        mechineRL7.setOnClickListener(activity);
        mechineRL8.setOnClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The id is compared in an if/else chain. That compiles even when R ids are not constant
        // expressions, as in an Android library module, where a switch on them would not.
        int id = view.getId();
        // Back closes the screen without calling saveSelectedMachine, so any row tapped during
        // this visit is dropped and the stored "machine" value stays as it was on entry.
        if (id == R.id.my_top_back) {// 返回
            finish();
        } else if (id == R.id.my_top_store) {// 完成
            // The value is written before finish. finish only asks for the close and does not
            // return from onClick, so the tracking call at the end still runs for this click.
            saveSelectedMachine();
            finish();
        } else if (id == R.id.machine_one) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            // counter is the only record of the pending choice, and saveSelectedMachine reads it
            // when complete is pressed; nothing is persisted at this point.
            counter = 1;
        } else if (id == R.id.machine_two) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            counter = 2;
        } else if (id == R.id.machine_three) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            counter = 3;
        } else if (id == R.id.machine_four) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            counter = 4;
        } else if (id == R.id.machine_five) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            // Example: a visit that starts with stored 3 and then taps row five reaches here with
            // counter 5. Pressing complete then saves 5, while back keeps 3.
            counter = 5;
        } else if (id == R.id.machine_six) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            counter = 6;
        } else if (id == R.id.machine_seven) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            counter = 7;
        } else if (id == R.id.machine_eight) {
            mechineCheckBox1.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox2.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox3.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox4.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox5.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));

            mechineCheckBox6.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox7.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            mechineCheckBox8.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            // Row eight sets the top of the 1 to 8 range that saveSelectedMachine writes through
            // unchanged. A click id that matches no branch leaves both the colors and counter
            // untouched.
            counter = 8;
        }
        // Runs after whichever branch matched, for every click including back and complete, and
        // reports the clicked view to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Writes counter to the "machine" key and maps any value outside 1 to 8 to 1, so only a slot
     * number in that range is ever stored. Only the complete branch of onClick calls it.
     */
    private void saveSelectedMachine() {
        switch (counter) {
            case 1:
                PreCreateLiveUtil.setInt(activity, "machine", 1);
                break;
            case 2:
                PreCreateLiveUtil.setInt(activity, "machine", 2);
                break;
            case 3:
                PreCreateLiveUtil.setInt(activity, "machine", 3);
                break;
            case 4:
                PreCreateLiveUtil.setInt(activity, "machine", 4);
                break;
            case 5:
                PreCreateLiveUtil.setInt(activity, "machine", 5);
                break;
            case 6:
                PreCreateLiveUtil.setInt(activity, "machine", 6);
                break;
            case 7:
                PreCreateLiveUtil.setInt(activity, "machine", 7);
                break;
            case 8:
                PreCreateLiveUtil.setInt(activity, "machine", 8);
                break;
            // Reached when counter still holds 0 from a first visit with no row tapped, or any
            // other out-of-range stored value. Writing 1 matches the slot 1 highlight that
            // initViews draws for the same case.
            default:
                PreCreateLiveUtil.setInt(activity, "machine", 1);
                break;
        }
    }
}
