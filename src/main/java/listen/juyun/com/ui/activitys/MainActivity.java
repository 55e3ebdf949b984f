/*
 * Runs the app's main screen: a bottom bar of five tabs whose content fragments share one
 * container, filled from a channel list fetched at startup. `init` registers the screen with the
 * application and EventBus, then starts two requests. One loads the channel list into `newsList`.
 * The other loads the user's profile and syncs the stored login state. The tab listener is only
 * wired once the channel request finishes or fails, so `switchFrafmentByPos` always sees the final
 * `newsList`. Other flows are an upgrade path (version check, dialog, APK download and install),
 * an exit confirmation, event-driven tab switching and page-level analytics in `onPause` and
 * `onResume`.
 */
package listen.juyun.com.ui.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.LoginResponse;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.SystemConfig;
import tide.juyun.com.manager.PermissionManager;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.ListenHomeActivity;
import tide.juyun.com.ui.fragment.CompanyHomeFragment;
import tide.juyun.com.ui.fragment.NewsFragmentIndicator;
import tide.juyun.com.ui.fragment.NewsFragmentIndicatorOther;
import listen.juyun.com.ui.fragment.ServiceFragment;
import listen.juyun.com.ui.fragment.UserMainFragment;
import listen.juyun.com.ui.view.MainBottomBar;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.DeviceInfoUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.SystemBarTintManager;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    MainBottomBar bottomBar;
    private TextView btn_home;
    private TextView btn_goods;
    private TextView btn_service;
    private TextView btn_order;
    private TextView btn_user;
    /**
     * Static handle to the running instance, assigned in `init`; it keeps pointing at the last
     * created instance even after `onDestroy`.
     */
    public static Activity activity;
    private com.makeramen.roundedimageview.RoundedImageView enterLogo;

    TextView msgNumMe;
    TextView msgNumOrder;
    TextView msgNumID;

    private static final String TAG = "MainActivity";
    RelativeLayout rl_progress;
    TextView tv_progress;
    private TextView statusView;
    /**
     * Both values are written by the version-check response in `startService`; `showUpdateDialog`
     * reads `versioncode` for its title and `downloadApk` reads `downLoadUrl`.
     */
    private String downLoadUrl;                            //下载url
    private String versioncode;    //版本号
    private long mLastSystime;
    private ServiceFragment serviceFragment;
    /**
     * Set to true only after `successLogin` has stored every profile value; nothing in this class
     * resets it.
     */
    private boolean isSuccessLogin;
    public static final String SAMPLE_USER_NAME = "sampleUser";
    /**
     * Filled by `getFirstClumnData`, one entry per server channel in response order; the entry
     * index is used as the tab position, so entry 0 drives the first tab, entry 1 the second, and
     * so on.
     */
    public List<CategoryMore> newsList = new ArrayList<>();
    public boolean isChannelOpen=true;

    @Override
    public boolean needOtherstatusbarSet() {
        return true;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        LogUtil.e(TAG, "系统：" + DeviceInfoUtils.getSystem());
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_main;
    }

    /**
     * Runs the screen's startup sequence; the two network calls at the end are asynchronous, so
     * tabs appear only after the channel request calls back.
     */
    @Override
    public void init() {
        //版本在23以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 123 is the one `doNext` checks when the permission result arrives.
            if (Utils.checkPermissionStrings(this, permissions)) {
                // 提示用户开启权限
                ActivityCompat.requestPermissions(this, permissions, 123);
            }
        }
        activity = this;
        JSMyApplication.getInstance().registerActivity(this);
        // Registration is needed for `onShowMessageEvent` to receive events and is undone in
        // `onDestroy`; registering a second time without unregistering would throw in EventBus.
        EventBus.getDefault().register(this);
        bottomBar = findViewById(R.id.bottomBar);
        msgNumID = findViewById(R.id.msgNumID);
        msgNumMe = findViewById(R.id.msgNumMe);
        msgNumOrder = findViewById(R.id.msgNumOrder);
        tv_progress = findViewById(R.id.tv_progress);
        rl_progress = findViewById(R.id.rl_progress);
        // The tab labels are looked up inside the bottom bar rather than the whole window;
        // `initFragmentData` later overwrites four of them.
        btn_home = bottomBar.findViewById(R.id.btn_home);
        btn_goods = bottomBar.findViewById(R.id.btn_goods);
        btn_service = bottomBar.findViewById(R.id.btn_service);
        btn_order = bottomBar.findViewById(R.id.btn_order);
        btn_user = bottomBar.findViewById(R.id.btn_user);
        enterLogo = findViewById(R.id.goto_listen);
        // Tapping the logo opens `ListenHomeActivity` on top of this screen, and the click is
        // reported to the analytics helper afterwards.
        enterLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListenHomeActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //获取每一个栏目对应的数据
        getFirstClumnData();
        //获取第五个栏目的的数据
        getPersonerData();
        //获取屏幕信息
        getScreenData();
    }

    /**
     * Fetches the current user's profile with the stored client credentials, token and area code,
     * each defaulting to an empty string if missing. The response is handed to
     * `successLoginOperate`, which either saves or clears the login fields.
     */
    private void getPersonerData() {
        Utils.OkhttpGet().url(NetApi.USER_IMFORMATION)
                .addParams("type", "1")
                .addParams("clientId", SharePreUtil.getString(mContext, "jushi_clientid", ""))
                .addParams("clienSecret", SharePreUtil.getString(mContext, "jushi_clientid_secret", ""))
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，获取个人数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 返回内容含会话信息，只记录长度
                        LogUtil.e(TAG, "个人界面数据:" + (response == null ? 0 : response.length()));
                        // Empty or null bodies are ignored, so the stored login state only changes
                        // when the server actually returns content.
                        if (!TextUtils.isEmpty(response) && response != null) {
                            successLoginOperate(response);
                        }
                    }
                });
    }

    /**
     * Caches the display's width, height and status-bar height in `SystemConfig` so other screens
     * can read them without a window of their own.
     */
    public void getScreenData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int top = SystemConfig.getStatusHeight(mContext);
        SystemConfig.setHight(height);
        SystemConfig.setWidth(width);
        SystemConfig.setTop(top);
    }

    /**
     * Tints the status bar with the app's blue. It then tries to set a dark-mode status-bar flag
     * by reflection: it looks up the window-params class by name, reads its static flag, and calls
     * `setExtraFlags` with that flag as both value and mask. If the class, field or method does
     * not exist, the exception is caught and only the tint remains.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.jushi_main_blue);//通知栏所需颜色
        Class clazz = getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 升级应用----
     */
    private void startService() {
        // Only contacts the update endpoint when a network is detected; otherwise it offers to
        // open the system network settings instead.
        if (NetworkDetector.detect(MainActivity.this)) {

            Utils.OkhttpGet().url(NetApi.URL_UPDATE).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {

                            LogUtil.e(TAG, "检测版本返回的数据:" + response);
                            String current_version = "";
                            // If the installed version name can't be read, `current_version` stays
                            // empty and the comparison below is skipped, so no dialog appears.
                            try {
                                current_version = CommonUtils.getVersionName(MainActivity.this);
                            } catch (Exception e) {
                                LogUtil.e(TAG, "解析错误1.。");
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // `getString` throws `JSONException` if any of the four keys is
                                // absent, which skips the dialog and only logs.
                                versioncode = jsonObject.getString("androidversion");
                                downLoadUrl = jsonObject.getString("linkurl");
                                String forceupdate = jsonObject.getString("forceupdate");
                                String summary = jsonObject.getString("summary");
                                LogUtil.e(TAG, "versioncode==" + versioncode + "current_version==" + current_version);
                                // The update dialog needs both version strings to be non-empty,
                                // and the server's to be newer than the local one by
                                // `CommonUtils.compareVersion`, which compares dot-separated parts as numbers.
                                // For example, with "2.1.0" against "2.0.5", the second part
                                // (1 > 0) gives a positive result and shows the dialog.
                                if (!current_version.equals("") && !versioncode.equals("")) {
                                    if (CommonUtils.compareVersion(versioncode, current_version) > 0) {
                                        showUpdateDialog(summary, forceupdate);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "解析错误2.。");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String sdkVersion = android.os.Build.VERSION.SDK;
                        // On API levels above 10 the generic wireless-settings action is used.
                        // Older levels target the settings component directly by package and class
                        // name. Either way this screen then finishes, and any launch failure is
                        // caught before the finish runs.
                        if (Integer.valueOf(sdkVersion) > 10) {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        } else {
                            Intent intent = new Intent();
                            ComponentName comp = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                            startActivity(intent);
                        }
                        MainActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.show();
        }

    }

    /**
     * 提示更新app
     *
     * @param updateMsg
     * @param myForce
     */
    protected void showUpdateDialog(String updateMsg, String myForce) {
        // The dialog can't be cancelled by back press or an outside tap, so the user must pick one
        // of its buttons.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("新版本" + versioncode);
        builder.setMessage(updateMsg);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shows a non-cancellable progress dialog built from the updating layout, then
                // starts the download; the progress numbers themselves are drawn in `rl_progress`
                // by `downloadApk`.
                android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                android.support.v7.app.AlertDialog.Builder mBuild = alertDialog.setCancelable(false);
                mBuild.setView(R.layout.jushi_dialog_updating);
                mBuild.show();
                downloadApk();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // When `myForce` equals "1" no negative button is added, so the only way out of the dialog
        // is to update. Any other value, including null or empty, allows postponing.
        if (TextUtils.isEmpty(myForce) || !myForce.equals("1")) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores a postponement deadline two hours ahead: 2 × 3600 × 1000 = 7,200,000
                    // ms added to the current time, saved as a decimal string under "timer".
                    Long timer = System.currentTimeMillis() + 2 * 3600 * 1000;
                    SharePreUtil.saveString(MainActivity.this, "timer", timer + "");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        builder.show();
    }

    /**
     * Downloads the file at `downLoadUrl` through OkGo. Progress is written to `tv_progress`; on
     * success the overlay is hidden and the file is passed to `intallApk`, and on failure it is
     * hidden with a toast.
     */
    private void downloadApk() {
        OkGo.get(downLoadUrl)                              // 请求方式和请求url
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        showToast("下载成功");
                        rl_progress.setVisibility(View.GONE);
                        LogUtil.e(TAG, file.getAbsolutePath());
                        //安装apk的方法
                        intallApk(file.getAbsolutePath());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        //更新进度条
                        String percent = currentSize * 100 / totalSize + "%";
                        rl_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText(percent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("下载失败");
                        rl_progress.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 安装应用程序
     *
     * @param apkPath
     */
    private void intallApk(String apkPath) {
        // Launches the package installer with a file URI pointing at the downloaded APK.
        // `FLAG_ACTIVITY_NEW_TASK` starts it in its own task. Any exception from building or
        // starting the intent is caught and only printed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.INSTALL_PACKAGE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("file://" + apkPath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadData() {
        String deviceid = DeviceInfoUtils.getDeviceId(this);
        String phone = DeviceInfoUtils.getDeviceInfo(this);
        String screenSize = DeviceInfoUtils.getResolution(this);
        String channelValue = DeviceInfoUtils.getChannelName(this, "UMENG_CHANNEL");
        String version = "V" + DeviceInfoUtils.getSoftVersion(this);
        String proverName = DeviceInfoUtils.getProvidersName(this);
        String netType = DeviceInfoUtils.getNetType(this);
        String times = CommonUtils.convertToTime(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceid", deviceid);
        map.put("os", "Android");
        map.put("phone", phone);
        map.put("resolution", screenSize);
        map.put("ditch", channelValue);
        map.put("app_version", version);
        map.put("service_provider", proverName);
        map.put("network", netType);
        map.put("area", "");
        map.put("start", times);
        Utils.OkhttpPost()
                .url("http://www.stats.example/tongji/app_statistics_tongji_login.php")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    public void refreshLogInfo() {

    }

    public void loginService() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", SharePreUtil.getString(this, "username", ""));
        params.put("session", SharePreUtil.getString(this, "session_id", ""));
    }

    /**
     * 登录成功的操作
     *
     * @param response
     */
    private void successLoginOperate(String response) {
        try {
            int errcode = Utils.getErrcode(response);
            // Only `errcode` 1 is treated as a valid session. Any other code wipes the session,
            // user id, name and avatar, and marks the user logged out both in preferences and in
            // `Utils`.
            if (errcode == 1) {
                successLogin(response);
            } else {
                SharePreUtil.saveString(Utils.getContext(), "session_id", "");
                SharePreUtil.saveBoolean(Utils.getContext(), "login_state", false);
                Utils.setLoginStatus(false);
                SharePreUtil.saveString(Utils.getContext(), "userid", "");
                SharePreUtil.saveString(Utils.getContext(), "username", "");
                SharePreUtil.saveString(Utils.getContext(), "avatar", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the response into `LoginResponse` and copies the session id, user id, name and avatar
     * into preferences. Writes happen in order, so a failure partway (for example a null result
     * object) keeps the values already saved and leaves `isSuccessLogin` false.
     */
    private void successLogin(String response) {
        try {
            LoginResponse loginResponse = Utils.fromJson(response, LoginResponse.class);

            SharePreUtil.saveString(Utils.getContext(), "session_id", loginResponse
                    .getResult().getSessionid());
            SharePreUtil.saveBoolean(Utils.getContext(), "login_state", true);
            Utils.setLoginStatus(true);
            SharePreUtil.saveString(Utils.getContext(), "userid", loginResponse.getResult().getId());
            SharePreUtil.saveString(Utils.getContext(), "username", loginResponse.getResult().getUsername());
            SharePreUtil.saveString(Utils.getContext(), "avatar", loginResponse.getResult().getAvatar());
            isSuccessLogin = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "设置别名成功 ");
            e.printStackTrace();
        }
    }

    @Override
    public boolean needUserDefinedStatusBar() {
        return true;
    }

    /**
     * Wires the bottom bar to `switchFrafmentByPos`. Called once the channel request ends, whether
     * it succeeded or failed.
     */
    private void init(Bundle savedInstanceState) {
        bottomBar.setOnClickListener(new listen.juyun.com.ui.view.MainBottomBar.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                switchFrafmentByPos(position);
            }
        });
        // Only a fresh start selects the first tab. After recreation the fragment manager restores
        // the fragments it already held under their position tags, so adding new ones would
        // duplicate them.
        if (savedInstanceState == null) {
            bottomBar.callOnClickAt(0);
        }
    }

    /**
     * Shows the fragment for one tab position, using the position as its fragment tag. An existing
     * fragment is reused; otherwise one is built from `newsList` or a fixed fallback URL. Every
     * other visible tab fragment is hidden in the same transaction.
     */
    private void switchFrafmentByPos(int position) {
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        if (targetFragment == null) {
            switch (position) {
                case 0:
                    // The server entry is used only when `newsList` has an element at this
                    // position. For example, with three entries and position 0, a company entry
                    // gives `CompanyHomeFragment`. With an empty list, the home channel URL with
                    // `company` false is used.
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        if (newsList.get(position).isCompany()) {
                            targetFragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());//首页
                        } else
                            targetFragment = NewsFragmentIndicator.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());//首页
                    } else
                        targetFragment = NewsFragmentIndicator.getInstance(0, NetApi.HomeChannelList.url, false);//首页
                    break;
                case 1:
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        if (newsList.get(position).isCompany()) {
                            targetFragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else
                            targetFragment = NewsFragmentIndicatorOther.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                    } else
                        targetFragment = NewsFragmentIndicatorOther.getInstance(position, NetApi.AuditionChannellList.url, false);
                    break;
                case 2:
                    if (newsList != null && newsList.size() > 0 && position < newsList.size()) {
                        if (newsList.get(position).isCompany()) {
                            targetFragment = CompanyHomeFragment.getInstance(position, newsList.get(position).getListUrl());
                        } else
                            targetFragment = NewsFragmentIndicatorOther.getInstance(position, newsList.get(position).getListUrl(), newsList.get(position).isCompany());
                    } else
                        targetFragment = NewsFragmentIndicatorOther.getInstance(2, NetApi.ServiceChannelList.url, false);
                    break;
                // Tab 3 never reads `newsList` and always shows the button channel list; tab 4
                // always shows the user page. Positions outside 0–4 create nothing, and the method
                // then does nothing.
                case 3:
                    targetFragment = NewsFragmentIndicatorOther.getInstance(3, NetApi.ButtonChannelList.url, false);
                    break;
                case 4:
                    //我的
                    targetFragment = UserMainFragment.newInstance();
                    break;
            }
        }
        // A fragment that is already visible is left alone, so tapping the current tab starts no
        // transaction.
        if (targetFragment != null && !targetFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The bound of 5 matches the five tab positions and their tags "0" to "4"; a sixth tab
            // would also need this loop widened.
            for (int i = 0; i < 5; i++) {
                if (i != position) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                            String.valueOf(i));
                    if (fragment != null && fragment.isVisible()) {
                        transaction.hide(fragment);
                    }
                }
            }
            // A newly built fragment is added under its position tag so later calls find it by
            // `findFragmentByTag`. One that was only hidden is shown again.
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.fl_content, targetFragment, String.valueOf(position));
            } else if (targetFragment.isHidden()) {
                transaction.show(targetFragment);
            }
            // This can run from a network callback after the activity state was saved;
            // `commitAllowingStateLoss` avoids the exception a plain commit would throw, at the
            // cost of the change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    private AlertDialog finishAlert;

    /**
     * Builds the exit confirmation and keeps it in `finishAlert` without showing it; the caller
     * decides when to display it.
     */
    protected AlertDialog dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears the image loader's disk cache, finishes this screen
                        // and then ends the whole process with `System.exit(0)`.
                        dialog.dismiss();
                        ImageLoader.getInstance().clearDiskCache();
                        MainActivity.this.finish();
                        System.exit(0);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        );

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        );

        finishAlert = builder.create();
        return finishAlert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in `init`, so EventBus and the application stop holding
        // this instance.
        EventBus.getDefault().unregister(this);
        JSMyApplication.getInstance().unregisterActivity(this);
    }

    /**
     * Runs on the main thread because it drives the bottom bar, which in turn changes fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NewsBean bean) {
        if (bean != null) {
            LogUtil.e(TAG, "收到buttonList跳转广播了---------");
            if (!TextUtils.isEmpty(bean.getFrame())) {
                // The event's frame is a 1-based tab number, so "3" selects position 2. The string
                // must parse as an integer or `parseInt` throws.
                bottomBar.callOnClickAt(Integer.parseInt(bean.getFrame()) - 1);//1，2，3，4对应实际读取数组的0，1，2，3
            }
        }
    }

    /**
     * 获取第一个栏目对应的数据
     */
    public void getFirstClumnData() {
        Utils.OkhttpGet().url(NetApi.MainChannelList.url)
                .addParams("type", "1")
                .addParams("clientId", SharePreUtil.getString(mContext, "jushi_clientid", ""))
                .addParams("clienSecret", SharePreUtil.getString(mContext, "jushi_clientid_secret", ""))
                .addParams("userId", SharePreUtil.getString(mContext, "jushi_token", ""))
                .addParams("areaCode", SharePreUtil.getString(mContext, "jushi_areaCode", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the tabs are still wired, and every tab falls back to
                        // its fixed URL because `newsList` stays empty.
                        init(mSavedInstanceState);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects a top-level JSON array of objects, each with `channelName`,
                            // `channelID`, `listUrl` and a boolean `company`. A missing key throws
                            // `JSONException`; entries added before the failure stay in `newsList`
                            // and are still used by the tabs.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                CategoryMore moreBean = new CategoryMore();
                                moreBean.setChannelName(object.getString("channelName"));
                                moreBean.setChannelID(object.getString("channelID"));
                                moreBean.setListUrl(object.getString("listUrl"));
                                moreBean.setCompany(object.getBoolean("company"));
                                newsList.add(moreBean);
                            }
                            initFragmentData();
                        } catch (JSONException e) {
                            init(mSavedInstanceState);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets the labels of four tabs; the service tab keeps its text from the layout. Then wires the
     * bar through `init(Bundle)`, which selects the first tab on a fresh start.
     */
    private void initFragmentData() {
        btn_home.setText("首页");
        btn_goods.setText("发现");
        btn_order.setText("频道");
        btn_user.setText("我的");
        init(mSavedInstanceState);
    }

    /**
     * Configures the statistics service: session timeout, enabling, no send delay, a time-interval
     * send strategy with interval 1, and debug output off.
     */
    private void initBaidu() {
        LogUtil.e(TAG, "走百度了。。。。。");
        //设置session过期时间
        com.baidu.mobstat.StatService.setSessionTimeOut(30);
        com.baidu.mobstat.StatService.setOn(this, 1);

        com.baidu.mobstat.StatService.setLogSenderDelayed(0);
        // 用于设置日志发送策略
        com.baidu.mobstat.StatService.setSendLogStrategy(this,
                com.baidu.mobstat.SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
        com.baidu.mobstat.StatService.setDebugOn(false);
    }

    /**
     * Ends the page-time record for "主界面"; it pairs with the `onPageStart` call in `onResume`
     * under the same name.
     */
    public void onPause() {
        LogUtil.e(TAG, "onPause");
        super.onPause();
        com.baidu.mobstat.StatService.onPageEnd(this, "主界面");
    }

    public void onResume() {
        LogUtil.e(TAG, "onResume");
        super.onResume();
        com.baidu.mobstat.StatService.onPageStart(this, "主界面");
    }

    //请求权限后回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.doNext(this, requestCode, grantResults, permissions);
        doNext(requestCode, grantResults);
    }

    /**
     * Reacts only to request code 123 with at least one result, and reads the first result.
     */
    private void doNext(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == 123 && grantResults != null && grantResults.length > 0) {
            int resultStatus = grantResults[0];
        }
    }

    @Override
    protected void onRestart() {
        LogUtil.e(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
