/*
 * Base screen for the app's activities: it installs a shared frame with a status-bar spacer, a
 * title header and a bottom playback bar, then nests each subclass's own layout inside it.
 * onCreate styles the status bar for the device ROM, routes the subclass layout through the
 * overridden setContentView methods, and then binds PlayService. Those overrides look up the
 * shared header views and call initView. When the binding completes, a QuickControlsFragment is
 * placed in the bottom bar and registered for play events, and onDestroy releases the binding.
 */
package listen.juyun.com.listen.base;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.fmlisten.service.AudioPlayer;
import listen.juyun.com.fmlisten.service.PlayService;
import listen.juyun.com.listen.fragment.QuickControlsFragment;
import listen.juyun.com.listen.listener.PlayControlListener;
import listen.juyun.com.listen.utils.RomUtils;
import tide.juyun.com.utils.StatusBarUtil;

/**
 * Subclasses supply getLayout and initView; initView runs only after the shared header fields
 * below are assigned.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    /**
     * log tag
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 一个handle
     */
    protected Handler handler;
    /**
     * 返回键
     */
    protected RelativeLayout rl_back;
    protected ImageView iv_back;
    /**
     * 搜索键
     */
    protected RelativeLayout rl_search;
    protected ImageView iv_search;
    /**
     * 删除键
     */
    protected RelativeLayout rl_delete;
    protected LinearLayout ll_head;
    /**
     * title
     */
    protected TextView mTitle;

    /**
     * rootView
     */
    protected View rootView = null;
    protected Bundle savedInstanceState = null;

    /**
     * 状态栏
     */
    private TextView statusView;
    private FrameLayout rootLayout;
    /**
     * 播放控制栏
     */
    private FrameLayout playControlLayout;
    private TextView mBack;
    private InputMethodManager manager;
    /**
     * 快捷面板
     */
    private QuickControlsFragment fragment;
    protected Bundle mSavedInstanceState;
    protected boolean miuiDark;
    protected boolean flymeDark;
    /**
     * Stays null until onServiceConnected runs, so subclasses must check it before use, or use it
     * from onServiceBound onward.
     */
    protected PlayService playService;
    protected Unbinder unbinder;
    /**
     * Created in bindService and reused by onDestroy, so the same connection object is unbound.
     */
    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly so the shared base layout becomes the window content; going through
        // this class's override would inflate the subclass layout instead.
        super.setContentView(R.layout.jushi_activity_base);
        mContext = this;
        // MIUI and Flyme get their own light-status-bar calls; other devices use the standard
        // flag, with a white bar from Android 6.0 and a hint-colored bar below it.
        if (RomUtils.isMIUI()){
            StatusBarUtil.MIUISetStatusBarLightMode(mContext.getWindow(),true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.setColor(mContext, getResources().getColor(R.color.jushi_white), 0);
        } else if (RomUtils.isFlyme()){
            StatusBarUtil.FlymeSetStatusBarLightMode(mContext.getWindow(),true);
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//6.0及以上
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.setColor(mContext,getResources().getColor(R.color.jushi_white),0);
        }else{
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtil.setColor(mContext,getResources().getColor(R.color.jushi_hint_color_small),0);
        }

        // Runs through the overrides below: the int version inflates the layout and passes the
        // view on, which attaches it to the base frame and then calls initView.
        setContentView(getLayout());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        handler = new Handler(Looper.getMainLooper());
        // Binding starts last; onServiceBound arrives later on the main thread, never during
        // onCreate itself.
        bindService();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates getLayout() whatever ID is passed, with no parent, so the view can be added to
        // the base frame afterwards.
        rootView = getLayoutInflater().inflate(getLayout(), null);
        setContentView(rootView);
    }

    public abstract int getLayout();

    /**
     * Creates the fragment on the first show and afterwards only toggles its visibility; hiding
     * before it exists does nothing. commitAllowingStateLoss lets this run from the service
     * callback even after the activity state has been saved.
     */
    protected void showQuickControl(boolean show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (show) {
            if (fragment == null) {
                fragment = QuickControlsFragment.newInstance();
                transaction.add(R.id.bottom_container, fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        } else {
            if (fragment != null) {
                transaction.hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // These IDs belong to the base layout set in onCreate, so the lookups succeed even though
        // the subclass view is not attached yet.
        statusView = (TextView) findViewById(R.id.tv_status);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        mTitle = (TextView) findViewById(R.id.title_name);
        //设置状态栏高度
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // The spacer matches the real status bar height because the window is laid out fullscreen
        // beneath it.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        statusView.setLayoutParams(layoutParams);
        rootLayout = (FrameLayout) findViewById(R.id.fr_base_menu);
        playControlLayout = (FrameLayout) findViewById(R.id.bottom_container);
        // Without the base frame, the subclass view is dropped, and neither registration nor
        // initView happens.
        if (rootLayout == null) {
            return;
        }
        rootLayout.addView(view);
        JSMyApplication.getInstance().registerActivity(this);
        initView();
    }

    public boolean needOtherSet() {
        return false;
    }

    public void setStatusBar(){

    }

    /**
     * playControlLayout is assigned in setContentView(View), so these require that step to have
     * run.
     */
    public void showPlayControlView() {
        playControlLayout.setVisibility(View.VISIBLE);
    }

    public void hidePlayControlView() {
        playControlLayout.setVisibility(View.GONE);
    }

    public abstract void initView();

    /**
     * 绑定service
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        bindService(intent, serviceConnection = new PlayServiceConnection(), Service.BIND_AUTO_CREATE);
    }

    /**
     * service 绑定成功回调
     */
    protected void onServiceBound() {
        // After this call the fragment exists, so the listener and the play-event registration
        // target the bottom-bar fragment; the listener lets the fragment show or hide the whole
        // container, not only itself.
        showQuickControl(true);
        if (fragment != null) {
            fragment.setStateListener(new PlayControlListener() {
                @Override
                public void onShow() {
                    playControlLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHide() {
                    playControlLayout.setVisibility(View.GONE);
                }
            });
        }
        AudioPlayer.get().addOnPlayEventListener(fragment);
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the intent targets the local PlayService, whose binder is a
            // PlayService.PlayBinder.
            playService = ((PlayService.PlayBinder) service).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; playService keeps its old reference.
            Log.e(getClass().getSimpleName(), "service disconnected");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate; each activity holds its own connection.
        unbindService(serviceConnection);
    }

}
