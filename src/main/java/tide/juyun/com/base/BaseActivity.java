/*
 * Base of the main app's screens. onCreate sets a title-less window, the chosen font, the status
 * bar (white with dark icons unless the screen styles its own), the layout, ButterKnife bindings
 * and a main-thread handler, binds PlayService and runs the UiOperation steps. playService stays
 * null until the binding arrives in onServiceBound; onDestroy releases the binding and the views.
 * The answers to runtime permission requests go on to PermissionManager.doNext.
 */
package tide.juyun.com.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import calberia.app.zsqd.R;
import tide.juyun.com.interfaces.UiOperation;
import tide.juyun.com.listenjuxian.PlayService;
import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.utils.DeviceInfoUtils;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StatusBarUtil;
import tide.juyun.com.utils.Utils;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements UiOperation {
    protected String Tag = getClass().getSimpleName();
    protected Activity mContext;
    protected Bundle mSavedInstanceState;
    protected PlayService playService;
    protected Unbinder unbinder;
    protected Handler handler;
    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        if (!SharePreUtil.getBoolean(this, "is_font_defaut", true)) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        setStatusBar();
        setSlideBack();
        setContentView(setLayoutId());
        if (!needUserDefinedStatusBar()) {
            setDefaultStatusBar();
        }
        unbinder = ButterKnife.bind(this);
        handler = new Handler(Looper.getMainLooper());
        bindService();
        init();
        initView();
        initData();
        initListener();
    }

    /**
     * A white status bar with dark icons; the MIUI and Flyme ways of asking for dark icons are
     * used on those systems unless the screen sets the bar up another way.
     */
    private void setDefaultStatusBar() {
        String system = DeviceInfoUtils.getSystem();
        if (!needOtherstatusbarSet() && DeviceInfoUtils.SYS_MIUI.equals(system)) {
            StatusBarUtil.MIUISetStatusBarLightMode(getWindow(), true);
        } else if (!needOtherstatusbarSet() && DeviceInfoUtils.SYS_FLYME.equals(system)) {
            StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, Color.WHITE, 0);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new PlayServiceConnection();
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs before the layout is set.
     */
    public void setStatusBar() {
    }

    /**
     * Runs before the layout is set; a screen that can be swiped back sets that up here.
     */
    public void setSlideBack() {
    }

    /**
     * True when the screen styles the status bar itself.
     */
    public boolean needUserDefinedStatusBar() {
        return false;
    }

    /**
     * True when the screen's own bar set-up replaces the MIUI and Flyme calls.
     */
    public boolean needOtherstatusbarSet() {
        return false;
    }

    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(getApplicationContext(), text);
    }

    protected void onServiceBound() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.doNext(this, requestCode, grantResults, permissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            playService = ((PlayService.PlayBinder) iBinder).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }
}
