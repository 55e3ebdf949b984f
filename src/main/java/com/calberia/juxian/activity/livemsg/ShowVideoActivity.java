/*
 * Lets the user choose whether the live room shows its short videos (the create-live and edit
 * screens' 短视频 row, reached through JumpManager.jumpToShowVideo). It uses the open/close screen
 * of the booking option and keeps the choice in the create-live draft under "isvideo" as 开启 or
 * 关闭 when 完成 is tapped; back leaves the stored choice as it was.
 */
package com.calberia.juxian.activity.livemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.PreCreateLiveUtil;

public class ShowVideoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CheckBox openCheckBox;
    private CheckBox closeCheckBox;
    private boolean isOpen;
    ShowVideoActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_appoint);
        TextView backButton = (TextView) findViewById(R.id.my_top_back);
        backButton.setTypeface(IconfontUtils.getTypeface(activity));
        ((TextView) findViewById(R.id.my_top_title)).setText("显示短视频");
        TextView storeButton = (TextView) findViewById(R.id.my_top_store);
        storeButton.setVisibility(View.VISIBLE);
        storeButton.setText(R.string.juxian_complete);
        openCheckBox = (CheckBox) findViewById(R.id.live_open_cb);
        openCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        closeCheckBox = (CheckBox) findViewById(R.id.live_close_cb);
        closeCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        showChoice("开启".equals(PreCreateLiveUtil.getString(activity, "isvideo", "")));
        backButton.setOnClickListener(activity);
        storeButton.setOnClickListener(activity);
        findViewById(R.id.rl_open).setOnClickListener(activity);
        findViewById(R.id.rl_close).setOnClickListener(activity);
    }

    private void showChoice(boolean open) {
        isOpen = open;
        openCheckBox.setTextColor(IconfontUtils.getColor(activity, open ? R.color.juxian_theme_color : R.color.juxian_app_bg));
        closeCheckBox.setTextColor(IconfontUtils.getColor(activity, open ? R.color.juxian_app_bg : R.color.juxian_theme_color));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.my_top_store) {
            PreCreateLiveUtil.setString(activity, "isvideo", isOpen ? "开启" : "关闭");
            finish();
        } else if (id == R.id.rl_open) {
            showChoice(true);
        } else if (id == R.id.rl_close) {
            showChoice(false);
        }
    }
}
