/*
 * Backs a location-picking screen that asks for fine location permission on Android 6.0 and later,
 * binds a nearby-places list, a request button and complete/cancel text views, and remembers which
 * row was tapped. Each click listener also reports its view to the Sensors Data analytics helper.
 * finishAct packs an address and coordinates into a result bundle, sets RESULT_OK and closes the
 * screen.
 */
package listen.juyun.com.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.utils.Utils;

public class BaiduLocationActivity extends BaseActivity {

    private ListAdapter adapter;
    private TextView chat_publish_complete_cancle;
    private TextView mCompleteButton;
    private Button mRequestLocation;
    private ListView mListView;
    private int checkPosition;
    private String addrStr;
    private String city;
    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String province;
    private String district;

    private boolean isClickLocation = false;
    private float direction;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_baidulocation;
    }

    @Override
    public void init() {
        // Runtime permissions exist only from API 23; on older versions the manifest grant applies
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            // The request is made only when the helper returns true; the answer comes back in
            // onRequestPermissionsResult tagged with request code 123.
            if (Utils.checkPermissionStrings(this, PERMISSION)) {
                ActivityCompat.requestPermissions(this, PERMISSION, 123);
            }
        }
        mCompleteButton = (TextView) findViewById(R.id.chat_publish_complete_publish);
        mRequestLocation = (Button) findViewById(R.id.request);
        mListView = (ListView) findViewById(R.id.lv_location_nearby);
        chat_publish_complete_cancle = (TextView) findViewById(R.id.chat_publish_complete_cancle);
        // Starts at the first row (index 0) until a row is tapped.
        checkPosition = 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the zero-based index of the tapped row for later use.
                checkPosition = position;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mRequestLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("正在定位。。。");
                // Sets the flag that marks a user-started location request.
                isClickLocation=true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chat_publish_complete_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED for the calling
                // activity.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The caller must read the keys "addres", "latitude" and "longitude" exactly as spelled here.
     */
    private void finishAct(final String addrStr, final double latitude, final double longitude) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("addres", addrStr);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        intent.putExtras(bundle);
        // The result must be set before finish() so it reaches the calling activity.
        setResult(RESULT_OK, intent);
        finish();
    }
}
