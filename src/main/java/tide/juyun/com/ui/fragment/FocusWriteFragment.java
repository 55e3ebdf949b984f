/*
 * The "write a tip-off" form (全民爆料): a title, the text, up to nine photos or one video in the
 * grid and the device's last known location. The host gives the report channel's serial
 * (sent as "categoryserial", the key the tip-off lists filter on) and its showcategory flag.
 * Submitting uploads each picked file to URL_UPLOAD_PHOTO, then posts the fields and the uploaded
 * paths with the session to BAOLIAO_PUBLISH; on status 1 it posts a BaoliaoEent, so the tip-off
 * lists reload, and closes its screen.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.event.BaoliaoEent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.builder.PostFormBuilder;
import tide.juyun.com.utils.MediaPublishHelper;

import calberia.app.zsqd.R;

public class FocusWriteFragment extends BaseFragment implements View.OnClickListener, MediaPublishHelper.Host {
    private EditText et_title;
    private EditText et_content;
    private MyGridView gridview;
    private TextView tv_location;

    private String mSerial = "";
    private MediaPublishHelper mMedia;

    public FocusWriteFragment() {
    }

    /**
     * showcategory tells whether the channel shows sub-category tags; no categories are handed to
     * this form, so it has no category row and the flag changes nothing here.
     */
    public FocusWriteFragment(String serial, int showcategory) {
        mSerial = serial == null ? "" : serial;
        Bundle bundle = new Bundle();
        bundle.putString("serial", mSerial);
        setArguments(bundle);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_focuswrite;
    }

    @Override
    public void init() {
        if (getArguments() != null) {
            mSerial = getArguments().getString("serial", "");
        }
        et_title = findView(R.id.et_title);
        et_content = findView(R.id.et_content);
        gridview = findView(R.id.gridview);
        tv_location = findView(R.id.tv_location);
    }

    @Override
    public void initView() {
        mMedia = new MediaPublishHelper(getActivity(), this, gridview, tv_location, "baoliao_");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        rootView.findViewById(R.id.rl_location).setOnClickListener(this);
        rootView.findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_location:
                mMedia.requestLocation();
                break;
            case R.id.tv_commit:
                if (mMedia.busy) {
                    break;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请输入爆料内容");
                    break;
                }
                mMedia.publish(NetApi.BAOLIAO_PUBLISH, "提交失败");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMedia.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The tip-off's own fields; the helper adds the session, site and uploaded media.
     */
    @Override
    public void addFields(PostFormBuilder form) {
        form.addParams("categoryserial", mSerial)
                .addParams("title", et_title.getText().toString().trim())
                .addParams("content", et_content.getText().toString().trim())
                .addParams("user_location", mMedia.location);
    }

    @Override
    public void onPublished() {
        EventBus.getDefault().post(new BaoliaoEent());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
