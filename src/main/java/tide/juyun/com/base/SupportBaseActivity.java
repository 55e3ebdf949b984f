/*
 * Base activity that sets up the window, optional custom font, layout, view binding and a binding
 * to PlayService, then runs the UiOperation hooks in a fixed order. The service reference arrives
 * asynchronously through PlayServiceConnection, and onServiceBound is the point where subclasses
 * can first rely on playService.
 */
package tide.juyun.com.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportActivity;

import tide.juyun.com.interfaces.UiOperation;
import tide.juyun.com.listenjuxian.PlayService;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * baseActivity类
 */

public abstract class SupportBaseActivity extends SupportActivity implements UiOperation {
    protected Context mContext;
    protected Bundle mSavedInstanceState;
    /**
     * Stays null until onServiceConnected runs, which happens after onCreate returns.
     */
    protected PlayService playService;
    private ServiceConnection serviceConnection;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        // The custom font is configured only when the stored flag is false; the default true keeps
        // the system font.
        if (!SharePreUtil.getBoolean(this, "is_font_defaut", true)) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("font/jiansong.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
        setContentView(setLayoutId());
        // Binding must follow setContentView so the annotated views can be found.
        unbinder = ButterKnife.bind(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The bind callback arrives later, so init, initView, initData and initListener cannot use
        // playService yet.
        bindService();
        init();
        initView();
        initData();
        initListener();

    }

    private void bindService() {

            Intent i = new Intent();
            i.setClass(this, PlayService.class);
            serviceConnection = new PlayServiceConnection();
            bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Unchecked cast: a wrong target type only fails with ClassCastException where the result is
     * used.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(CharSequence text) {
        Utils.showToast(getApplicationContext(), text);
    }

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            playService = ((PlayService.PlayBinder) iBinder).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; playService keeps its old reference after the service disconnects.
            Log.e(getClass().getSimpleName(), "service disconnected");
        }

    }

    //绑定成功后，子类可能需要有些操作必须在这里进行
    protected void onServiceBound(){

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the configured font to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
