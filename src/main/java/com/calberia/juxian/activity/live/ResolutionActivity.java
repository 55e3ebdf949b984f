/*
 * Offers four quality choices, 360P to 720P, as a single-choice list of check boxes and returns
 * the chosen resolution index, bitrate and id to the caller. The incoming resid pre-checks one
 * box, and clicking a row moves the check. Only the Done button turns the checked box into values
 * through applySelection and sends them back with returnResult. The back button finishes without a
 * result, so the caller receives no data. The id-to-values table matches the quality table in
 * LiveParameterActivity.
 */
package com.calberia.juxian.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.IconfontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播清晰度选择界面
 */
public class ResolutionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView backButton;

    private TextView titleText;

    private TextView doneButton;
    private CheckBox rb360;
    private CheckBox rb480;
    private CheckBox rb540;
    private CheckBox rb720;
    private RelativeLayout layout360;
    private RelativeLayout layout480;
    private RelativeLayout layout540;
    private RelativeLayout layout720;
    private TextView topLabel;
    /**
     * Selection id from 1 to 4, returned under resid. The caller passes it back on the next launch
     * so the same box is pre-checked.
     */
    private int resolutionId;
    // 视频分辨率
    private int resolutionIndex;
    // 视频最大码率
    private int bitrate;

    /**
     * Holds all four boxes so that a row click can clear every one of them before checking its
     * own.
     */
    private List<CheckBox> checkBoxes;


    private ResolutionActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_resolution);
        initViews();
        setListeners();

    }

    private void initViews() {
        Intent intent = getIntent();
        rb360 = (CheckBox) findViewById(R.id.live_clarity_rb360);
        rb480 = (CheckBox) findViewById(R.id.live_clarity_rb480);
        rb540 = (CheckBox) findViewById(R.id.live_clarity_rb540);
        rb720 = (CheckBox) findViewById(R.id.live_clarity_rb720);
        rb360.setTypeface(IconfontUtils.getTypeface(activity));
        rb480.setTypeface(IconfontUtils.getTypeface(activity));
        rb540.setTypeface(IconfontUtils.getTypeface(activity));
        rb720.setTypeface(IconfontUtils.getTypeface(activity));
        layout360 = (RelativeLayout) findViewById(R.id.rl_live_clarity_rb360);
        layout480 = (RelativeLayout) findViewById(R.id.rl_live_clarity_rb480);
        layout540 = (RelativeLayout) findViewById(R.id.rl_live_clarity_rb540);
        layout720 = (RelativeLayout) findViewById(R.id.rl_live_clarity_rb720);
        backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        doneButton = (TextView) findViewById(R.id.my_top_store);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText("完成");
        titleText = (TextView) findViewById(R.id.my_top_title);
        titleText.setText("清晰度");
        checkBoxes = new ArrayList<>();
        checkBoxes.add(rb360);
        checkBoxes.add(rb480);
        checkBoxes.add(rb540);
        checkBoxes.add(rb720);
        // Ids 1 to 4 check 360P, 480P, 540P and 720P. Any other value, including a missing extra
        // or the caller's initial 0, checks 540P.
        int anInt = intent.getIntExtra("resid", 3);
        switch (anInt) {
            case 1:
                rb360.setChecked(true);
                break;
            case 2:
                rb480.setChecked(true);
                break;
            case 3:
                rb540.setChecked(true);
                break;
            case 4:
                rb720.setChecked(true);
                break;
            default:
                rb540.setChecked(true);
                break;
        }
        // Colours the pre-checked box and fills the result fields, so pressing Done without any
        // click returns the incoming choice.
        applySelection();
    }

    private void setListeners() {
        layout360.setOnClickListener(this);
        layout480.setOnClickListener(this);
        layout540.setOnClickListener(this);
        layout720.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.my_top_store) {
            // Recomputes from whichever box is checked now, because row clicks change only check
            // marks and colours, never the result fields.
            applySelection();
            returnResult();
        } else if (id == R.id.rl_live_clarity_rb360) {
            // Clearing and recolouring every box first keeps exactly one checked, with the rest in
            // the background colour.
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
                checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            rb360.setChecked(true);
            rb360.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else if (id == R.id.rl_live_clarity_rb480) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
                checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            rb480.setChecked(true);
            rb480.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else if (id == R.id.rl_live_clarity_rb540) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
                checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            rb540.setChecked(true);
            rb540.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else if (id == R.id.rl_live_clarity_rb720) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
                checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            rb720.setChecked(true);
            rb720.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tests the boxes in the order 360, 480, 540 and takes the first one that is checked. If none
     * is, the else branch yields the 720P values: index 3, bitrate 1200, id 4. Only the selected
     * box is recoloured; the others keep their current colour.
     */
    private void applySelection() {
        if (rb360.isChecked()) {
            resolutionIndex = 0;
            bitrate = 500;
            resolutionId = 1;
            rb360.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else if (rb480.isChecked()) {
            resolutionIndex = 1;
            bitrate = 800;
            resolutionId = 2;
            rb480.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else if (rb540.isChecked()) {
            // 540P
            resolutionIndex = 2;
            bitrate = 1000;
            resolutionId = 3;
            rb540.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        } else {
            // 720P or other
            resolutionIndex = 3;
            bitrate = 1200;
            resolutionId = 4;
            rb720.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
        }

    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("video_resolution", resolutionIndex);
        intent.putExtra("video_bitrate", bitrate);
        intent.putExtra("resid", resolutionId);
        // Result code 4. LiveParameterActivity reads the data without checking this code.
        setResult(4, intent);
        finish();
    }

}
