/*
 * Lets the user review stream quality and camera seat before going live, then forwards all
 * settings to MyLivingActivity. readExtras must run before initViews, because initViews turns the
 * quality extra into a resolution index, a bitrate and a label, replacing the video_resolution and
 * video_bitrate extras. Changes to quality and seat come back through onActivityResult from
 * ResolutionActivity and SeatSetActivity. They update the same fields that openLiveStream later
 * packs into the outgoing bundle. The shared seats list must hold at least one entry, since
 * several paths read seats.size() or seats.get(0).
 */
package com.calberia.juxian.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.util.IconfontUtils;
import com.calberia.juxian.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class LiveParameterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView titleText;
    private TextView nextButton;
    private TextView parameterText;
    private TextView seatText;
    private LinearLayout parameterLayout;
    private LinearLayout seatLayout;
    private LinearLayout seatContainer;
    private int liveId; // 直播id
    private String liveTitle;
    private String sharePhoto;
    private String shareSummary;
    private String shareUrl;

    /**
     * Read from the extras and passed through unchanged to MyLivingActivity.
     */
    private int screenState;
    /**
     * Seat number last returned by SeatSetActivity, counted from 1. It stays 0 until a result
     * arrives and is sent back to SeatSetActivity as seatid.
     */
    private int seatId;
    /**
     * Stays 0 until ResolutionActivity returns an id; after that it holds 1 to 4.
     */
    private int resolutionId; // 清晰度id
    private String detailName;

    private LiveParameterActivity activity = this;
    /**
     * Request codes that onActivityResult uses to tell the resolution and seat results apart.
     */
    private static final int REQUEST_SEAT = 2;
    /**
     * Quality level from the extras, 3 by default. It is used only to set the starting resolution
     * in initViews.
     */
    private int quality;
    private List<SeatBean> seats;
    /**
     * Push URL for the stream. It starts from the extras and is replaced by the chosen seat's URL
     * when SeatSetActivity returns.
     */
    private String address;
    // 视频分辨率
    private int videoResolution;
    // 视频最大码率
    private int videoBitrate;
    private static final int REQUEST_RESOLUTION = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juxian_activity_live_parameter);
        readExtras();
        initViews();
        setListeners();

    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // Every extra is optional. Without a bundle all fields keep their Java defaults, so
        // quality is 0 and initViews falls back to 540P.
        if (extras != null) {
            seats = (List<SeatBean>) extras.getSerializable("list");
            address = extras.getString("address");
            liveTitle = extras.getString("live_title");
            detailName = extras.getString("detail_name");
            liveId = extras.getInt("live_id", 0);
            screenState = extras.getInt("screen_state", 0);
            videoResolution = extras.getInt("video_resolution", 2);
            videoBitrate = extras.getInt("video_bitrate", 1000);
            shareUrl = extras.getString("share_url");
            shareSummary = extras.getString("share_summary");
            sharePhoto = extras.getString("share_photo");
            quality = extras.getInt("quality", 3);
        }
    }

    private void initViews() {
        seatContainer = (LinearLayout) findViewById(R.id.ll_live_seat);
        findViewById(R.id.view);
        parameterText = (TextView) findViewById(R.id.tv_live_parameter);
        parameterLayout = (LinearLayout) findViewById(R.id.ll_live_parameter);
        seatLayout = (LinearLayout) findViewById(R.id.ll_live_seat);
        seatText = (TextView) findViewById(R.id.tv_live_seat);
        backButton = (TextView) findViewById(R.id.my_top_back);
        titleText = (TextView) findViewById(R.id.my_top_title);
        nextButton = (TextView) findViewById(R.id.live_next_tv);
        // 设置标题
        titleText.setText("推流设置");
        backButton.setTypeface(IconfontUtils.getTypeface(activity));


        // Maps quality to resolution index and bitrate with the same table as
        // ResolutionActivity.applySelection. For example, quality 2 gives index 1, bitrate 800 and
        // the 480P label; anything outside 1 to 4 falls back to index 2, bitrate 1000 and 540P.
        switch (quality) {
            case 1:
                videoResolution = 0;
                videoBitrate = 500;
                parameterText.setText("360P");
                break;
            case 2:
                videoResolution = 1;
                videoBitrate = 800;
                parameterText.setText("480P");
                break;
            case 3:
                videoResolution = 2;
                videoBitrate = 1000;
                parameterText.setText("540P");
                break;
            case 4:
                videoResolution = 3;
                videoBitrate = 1200;
                parameterText.setText("720P");
                break;
            default:
                videoResolution = 2;
                videoBitrate = 1000;
                parameterText.setText("540P");
                break;
        }


    }

    private void setListeners() {
        parameterLayout.setOnClickListener(this);
        seatLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_live_parameter) {
            // With more than one seat the resolution cannot be changed here, and only a toast is
            // shown; with a single seat the picker opens.
            if (seats.size() > 1) {
                ToastUtils.displayToast(activity, "多机位已选择分辨率");
            } else {
                openResolution();
            }
        } else if (id == R.id.ll_live_seat) {
            openSeatSet();
        } else if (id == R.id.my_top_back) {
            finish();
        } else if (id == R.id.live_next_tv) {
            // Result code 1 is set before the stream screen starts, but it reaches the caller only
            // when this activity finishes.
            setResult(1, new Intent());
            openLiveStream();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openLiveStream() {
        Intent intent = new Intent(activity, MyLivingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) seats);
        bundle.putString("address", address);
        bundle.putInt("live_id", liveId);
        bundle.putString("live_title", liveTitle);
        // The detail_name key carries the first seat's id as an int, not the detailName string
        // read from the extras.
        bundle.putInt("detail_name", seats.get(0).getSeat_id());
        bundle.putInt("screen_state", screenState);
        bundle.putInt("video_resolution", videoResolution);
        bundle.putInt("video_bitrate", videoBitrate);
        bundle.putString("share_url", shareUrl);
        bundle.putString("share_summary", shareSummary);
        bundle.putString("share_photo", sharePhoto);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 分辨率
     */
    private void openResolution() {
        Intent intent = new Intent(activity, ResolutionActivity.class);
        // Passes the current id so the picker can pre-check it. The initial 0 makes
        // ResolutionActivity fall back to 540P.
        intent.putExtra("resid", resolutionId);
        startActivityForResult(intent, REQUEST_RESOLUTION);
    }


    private void openSeatSet() {
        Intent intent = new Intent(activity, SeatSetActivity.class);
        // The seat list travels under the address key, next to its size and the current seat
        // number.
        intent.putExtra("seatnum", seats.size());
        intent.putExtra("seatid", seatId);
        intent.putExtra("address", (Serializable) seats);
        startActivityForResult(intent, REQUEST_SEAT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A null data Intent, which is what arrives when a picker
        // closes through its back button without calling setResult, leaves every value unchanged.
        switch (requestCode) {
            case REQUEST_RESOLUTION:
                if (data != null) {
                    resolutionId = data.getIntExtra("resid", 3);
                    // If an extra is missing, these defaults give the 540P values.
                    videoResolution = data.getIntExtra("video_resolution", 2);
                    videoBitrate = data.getIntExtra("video_bitrate", 1000);
                    // An id outside 1 to 4 still updates the index and bitrate but keeps the old
                    // label.
                    switch (resolutionId) {
                        case 1:
                            parameterText.setText("360P");
                            break;
                        case 2:
                            parameterText.setText("480P");
                            break;
                        case 3:
                            parameterText.setText("540P");
                            break;
                        case 4:
                            parameterText.setText("720P");
                            break;
                    }
                }
                break;
            case REQUEST_SEAT:
                if (data != null) {
                    seatId = data.getIntExtra("seaturlid", 1);
                    // Seat numbers count from 1, so seat n selects seats.get(n - 1). For example,
                    // 3 shows 机位3 and takes the third seat's URL, so the list must have at least n
                    // entries. Any other number falls back to seat 1.
                    switch (seatId) {
                        case 1:
                            seatText.setText("机位1");
                            address = seats.get(0).getSeat_url();
                            break;
                        case 2:
                            seatText.setText("机位2");
                            address = seats.get(1).getSeat_url();
                            break;
                        case 3:
                            seatText.setText("机位3");
                            address = seats.get(2).getSeat_url();
                            break;
                        case 4:
                            seatText.setText("机位4");
                            address = seats.get(3).getSeat_url();
                            break;
                        case 5:
                            seatText.setText("机位5");
                            address = seats.get(4).getSeat_url();
                            break;
                        case 6:
                            seatText.setText("机位6");
                            address = seats.get(5).getSeat_url();
                            break;
                        case 7:
                            seatText.setText("机位7");
                            address = seats.get(6).getSeat_url();
                            break;
                        case 8:
                            seatText.setText("机位8");
                            address = seats.get(7).getSeat_url();
                            break;
                        default:
                            seatText.setText("机位1");
                            address = seats.get(0).getSeat_url();
                            break;
                    }
                }
                break;
        }
    }
}
