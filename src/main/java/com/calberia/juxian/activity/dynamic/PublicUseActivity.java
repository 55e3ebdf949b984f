/*
 * Shows a screen with a title bar whose back button closes the screen and reports the click to the
 * Sensors Data SDK. loadCompany sets the title to the user's company, but only when the kump_id
 * extra equals the tv_location view id. It writes to titleView, so any call to it must come after
 * initViews.
 */
package com.calberia.juxian.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.livemsg.PublicActivity;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.LoginUtils;

public class PublicUseActivity extends BaseFragmentActivity {


    private TextView backButton;
    // 顶部栏
    private TextView titleView;
    private ImageView iconView;
    private String company;

    private PublicActivity publicActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_publicuse);
        initViews();
        setListeners();

    }


    private void initViews() {
        backButton = (TextView) findViewById(R.id.my_top_back);
        // The back label is drawn with the typeface supplied by IconfontUtils, not the default
        // font.
        backButton.setTypeface(IconfontUtils.getTypeface(this));
        titleView = (TextView) findViewById(R.id.my_top_title);

    }

    private void loadCompany() {
        // -1 is the fallback when the extra is absent. It cannot equal a generated resource id, so
        // a missing extra leaves the title unchanged.
        int kump_id = getIntent().getIntExtra("kump_id", -1);
        if (kump_id == R.id.tv_location) {
            company = LoginUtils.getUserCompany(publicActivity);
            titleView.setText(company);
        }

    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
