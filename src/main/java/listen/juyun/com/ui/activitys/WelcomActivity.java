/*
 * Shows a full-screen splash page that downloads a start picture, waits three seconds and then
 * opens MainActivity. onCreate calls initView, init and initListener in that order, because the
 * click listener needs ivWelcomeBg to be looked up first. startService either fetches the picture
 * data or, when there is no network, asks whether to open the system settings. The response sets
 * mUrl and url. A delayed handler message then calls startMain. Tapping the picture before that
 * message fires cancels it and opens MainActivity with a web page on top.
 */
package listen.juyun.com.ui.activitys;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.StringUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * 欢迎页面
 */
public class WelcomActivity extends AppCompatActivity {

    /**
     * Holds the downloaded start picture and is also the only tap target on this screen.
     */
    ImageView ivWelcomeBg;
    public static Point p;
    /**
     * Image address taken from the start-picture response; stays empty until a response is parsed.
     */
    private String mUrl="";
    /**
     * Jump address from the same response; while it is empty, taps on the picture do nothing
     * except tracking.
     */
    private String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jushi_activity_welcome);
        initView();
        init();
        initListener();
    }

    public void init() {

        initBaidu();
        // Full-screen flags are set after setContentView, so the window switches to full screen
        // once the layout is already attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //将activity名称加入list，以便最终退出应用所有activity。
        JSMyApplication.getInstance().registerActivity(this);
        //获取欢迎页广告的数据
        startService();

    }

    /**
     * Sets up StatService page statistics: a 30-second session timeout, logs sent with no delay at
     * launch, and an interval-based send strategy with debug output off.
     */
    private void initBaidu() {
        /* 设置Session的超时时间，单位秒，可选 */
        StatService.setSessionTimeOut(30);

        StatService.setOn(this, 1);
        /* 设置启动时日志发送延迟的时间，单位秒，0表示启动时不延迟 */
        StatService.setLogSenderDelayed(0);
        /* 设置发送策略为间隔时间发送 */
        StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1,false);
        /* Debug模式，可选 */
        StatService.setDebugOn(false);

    }

    public void initView() {

        ivWelcomeBg = (ImageView) findViewById(R.id.iv_welcome_bg);


    }

    public void initData() {

    }

    void startService() {
        // With no network the splash never moves on by itself; only the dialog choices below end
        // this screen.
        if (NetworkDetector.detect(getApplicationContext())) {
            Utils.OkhttpGet().url(NetApi.START_PIC_URL).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request skips the three-second wait and goes straight to the main
                    // screen.
                    startMain();
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty body still waits three seconds, showing whatever the layout
                    // provides, before moving on.
                    if (TextUtils.isEmpty(response)) {
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    } else {
                        try {
                            mUrl = Utils.getPhotoUrl(response);
                            url = Utils.getJumpUrl(response);
                        } catch (Exception e) {
                            // If either parser throws, the method returns right after startMain so
                            // that no delayed message is queued as well, which would start
                            // MainActivity a second time.
                            startMain();
                            return;
                        }
                        Utils.loadingImageAppicon(WelcomActivity.this,ivWelcomeBg, mUrl);
                        // Message what-code 0 is the one the click listener removes to cancel this
                        // automatic move to the main screen.
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
            });
        } else {
            // No dialog is built for an activity that is already finishing.
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent;
                        // Build.VERSION.SDK is a string, so it is parsed to compare the API level.
                        // Levels above 10 use the standard wireless-settings action; older ones
                        // target the settings component directly.
                        if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        // The splash finishes only when the settings screen opened without an
                        // exception; otherwise it stays on screen with the dialog gone.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
        }
    }

    /**
     * Any message it receives leads to startMain; the handler is created with the activity, so it
     * runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startMain();
        }
    };

    /**
     * Finishes the splash after launching MainActivity, so pressing Back from the main screen does
     * not return here.
     */
    private void startMain() {
        CommonUtils.launchActivity(this, MainActivity.class);
        finish();
    }

    public void showImage(ArrayList<String> urls) {
        if (urls != null) {
            // Picks an index in the range 0 to size minus 1, loads that picture, then zooms it to
            // 1.12 times over 2000 ms after a 100 ms delay.
            int ran = StringUtil.getRandomNumber(0, urls.size() - 1);
            Utils.loadingImage(ivWelcomeBg, urls.get(ran));
            ivWelcomeBg.animate().scaleX(1.12f).scaleY(1.12f).setDuration(2000).setStartDelay(100).start();

        }
    }

    public void initListener() {
        ivWelcomeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNull(url)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Removing the pending message stops the handler from launching MainActivity again
                // after this click has already done so.
                mHandler.removeMessages(0);
                // MainActivity is started before the web page, so the web page sits on top and
                // Back returns to the main screen.
                Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
                startActivity(intent);
                Intent i = new Intent(WelcomActivity.this, WebAndRecyclerActivity.class);
                NewsBean bean = new NewsBean();
                bean.setContentUrl(url);
                i.putExtra("newsBean", bean);
                startActivity(i);

                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        //从list去除,以便最终退出应用
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same label, so the two labels
        // must stay identical.
        StatService.onPageStart(this, "启动页");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "启动页");
    }
}
