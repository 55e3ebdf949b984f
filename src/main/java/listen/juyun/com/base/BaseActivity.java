/*
 * Serves as the common base for activities. onCreate sets up a title-less window, the content
 * layout, a status bar styled per ROM and API level, ButterKnife bindings and a main-thread
 * handler. It then binds PlayService and calls the UiOperation hooks init, initView, initData and
 * initListener in that order. The service binding is asynchronous, so playService stays null until
 * PlayServiceConnection receives the binder and calls onServiceBound; onDestroy releases the
 * binding.
 */
package listen.juyun.com.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import listen.juyun.com.R;
import listen.juyun.com.fmlisten.service.PlayService;
import tide.juyun.com.interfaces.UiOperation;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements UiOperation {
    protected String Tag = getClass().getSimpleName();
    protected Activity mContext;
    protected View rootView = null;
    protected Bundle savedInstanceState = null;
    private InputMethodManager manager;
    private ServiceConnection serviceConnection;
    protected PlayService playService;
    protected Unbinder unbinder;
    protected Bundle mSavedInstanceState;
    protected Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        // The platform only accepts window features before any content is added, so this must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        // These subclass hooks run before the content view is set, so they cannot look up views
        // from the layout.
        setStatusBar();
        setSlideBack();
        setContentView(setLayoutId());
        // Exactly one styling branch runs. MIUI and Flyme get their vendor light-mode call. Other
        // devices use the light-status-bar flag, which the platform honours only from API 23 (M);
        // below that the bar gets the divider colour instead of white.
        if (Utils.isMIUI()) {
            StatusBarUtil.MIUISetStatusBarLightMode(mContext.getWindow(), true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.setColor(mContext, getResources().getColor(R.color.jushi_white), 0);
        } else if (Utils.isFlyme()) {
            StatusBarUtil.FlymeSetStatusBarLightMode(mContext.getWindow(), true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(mContext, getResources().getColor(R.color.jushi_white), 0);
        } else {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(mContext, getResources()
                    .getColor(R.color.jushi_divider_color), 0);
        }
        // rootView is a second, separate inflation of the same layout, not the tree shown by
        // setContentView; ButterKnife binds to the activity's displayed content instead.
        this.rootView = getLayoutInflater().inflate(setLayoutId(), null);
        unbinder = ButterKnife.bind(this);
        handler = new Handler(Looper.getMainLooper());
        // Binding starts before the init hooks, but the connection callback arrives later on the
        // main thread. Code in init or initView therefore sees playService as null, and work that
        // needs the service belongs in onServiceBound.
        bindService();
        init();
        initView();
        initData();
        initListener();

    }


    /**
     * 绑定服务
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new PlayServiceConnection();
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public void setStatusBar() {

    }

    public void setSlideBack() {

    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(getApplicationContext(), text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate and releases the connection object created
        // there.
        unbindService(serviceConnection);//解除绑定音频播放服务
    }

    public boolean needOtherstatusbarSet() {
        return false;
    }

    /**
     * @return 是否开启滑动 默认关闭
     */
    protected boolean enableSliding() {
        return false;
    }

    public boolean needUserDefinedStatusBar() {
        return false;
    }

    /**
     * 当前页面绑定音频播放服务成功的回调
     */
    protected void onServiceBound() {

    }
    /**
     * 音频播放服务连接
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = ((PlayService.PlayBinder) service).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; playService keeps its last reference.
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }

}
