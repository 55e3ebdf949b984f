/*
 * Lets the user choose whether content is published, offered as two mutually exclusive rows. The
 * start state comes from the launching Intent's "ispublic" extra, true when absent. The "content"
 * extra picks the hint text: 1 shows the image hint and any other value, including the absent
 * default 0, shows the video hint. Tapping a row clears both boxes, then checks and highlights
 * one. Complete derives the flag from the not-public box and returns it in the result Intent under
 * "public"; back finishes without result data.
 */
package com.calberia.juxian.activity.livemsg;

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

public class PublicActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 控件
     */
    private TextView titleTV, backTV, farwardTV, hintText;

    /**
     * 关闭/打开按钮的布局
     */
    private RelativeLayout closeRL, openRL;

    /**
     * 关闭/打开按钮
     */
    private CheckBox notpublicCheckBox, publicCheckBox;

    /**
     * 是否发布
     */
    private boolean isPublic;

    /**
     * 两个Checkbox的集合
     */
    private List<CheckBox> cbList;

    /**
     * Self reference used as the Context for font and color lookups and as the listener for all
     * four clickable views.
     */
    private PublicActivity activity = this;

    private int contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_public);

        initView();
        initListeners();
    }

    private void initView() {
        notpublicCheckBox = (CheckBox) findViewById(R.id.live_notpublic_cb);
        notpublicCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        publicCheckBox = (CheckBox) findViewById(R.id.live_public_cb);
        publicCheckBox.setTypeface(IconfontUtils.getTypeface(activity));
        closeRL = (RelativeLayout) findViewById(R.id.close);
        openRL = (RelativeLayout) findViewById(R.id.open);
        titleTV = (TextView) findViewById(R.id.my_top_title);
        titleTV.setText("是否发布");
        backTV = (TextView) findViewById(R.id.my_top_back);
        backTV.setTypeface(IconfontUtils.getTypeface(activity));
        farwardTV = (TextView) findViewById(R.id.my_top_store);
        hintText = (TextView) findViewById(R.id.textView9);
        farwardTV.setVisibility(View.VISIBLE);
        farwardTV.setText("完成");
        // cbList holds both boxes so that each reset loop clears them together before one is
        // selected.
        cbList = new ArrayList<>();
        cbList.add(publicCheckBox);
        cbList.add(notpublicCheckBox);


        Intent intent = getIntent();
        isPublic = intent.getBooleanExtra("ispublic", true);
        contentType = intent.getIntExtra("content", 0);
        // Both boxes are first reset to unchecked and the background color, then exactly one is
        // checked and tinted, so the pair never starts with both or neither selected.
        for (CheckBox cb : cbList) {
            cb.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            cb.setChecked(false);
        }
        if (!isPublic) {
            notpublicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            notpublicCheckBox.setChecked(true);
        } else {
            publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            publicCheckBox.setChecked(true);
        }
        if (contentType == 1) {
            hintText.setText(getResources().getString(R.string.juxian_show_publish_image));
        } else {
            hintText.setText(getResources().getString(R.string.juxian_show_publish_video));
        }
    }


    private void initListeners() {
        backTV.setOnClickListener(activity);
        farwardTV.setOnClickListener(activity);
        openRL.setOnClickListener(activity);
        closeRL.setOnClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_top_back) {// 返回
            finish();
        } else if (id == R.id.my_top_store) {// 完成
            // This local isPublic shadows the field; updatePublicFlag also stores the same value
            // in the field before returning it.
            boolean isPublic = updatePublicFlag();
            Intent intent = new Intent();
            intent.putExtra("public", isPublic);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.close) {// 关闭按钮
            // This is the same reset-then-select pattern as initView: clearing both boxes first
            // leaves exactly one checked after the tap.
            for (CheckBox cb : cbList) {
                cb.setChecked(false);
                cb.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            notpublicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            notpublicCheckBox.setChecked(true);
        } else if (id == R.id.open) {// 打开按钮
            for (CheckBox cb : cbList) {
                cb.setChecked(false);
                cb.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
            }
            publicCheckBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
            publicCheckBox.setChecked(true);
        }
        // Runs after every branch, so back and complete are reported too, since finish does not
        // return from onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Only the not-public box is checked: checked gives false, otherwise true. Every path leaves
     * exactly one box checked, so the result always matches the public box.
     */
    private boolean updatePublicFlag() {
        if (notpublicCheckBox.isChecked()) {
            isPublic = false;
        } else {
            isPublic = true;
        }
        return isPublic;
    }
}
