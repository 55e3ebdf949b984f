/*
 * Builds the settings screen: it shows the app version and cache size, and routes taps on the
 * update, help, clear-cache, about and logout rows through one onClick. initView reads login state
 * from the "config" preferences to decide whether the logout button is shown. Logout calls a
 * server endpoint and, on success, resets user data, re-runs initView and opens the login screen
 * in a fresh task. The update check fetches JSON, compares its version with the local version name
 * and offers a download that ends in an install intent. The fields versioncode and downLoadUrl are
 * set by that response and read later by downloadApk, so a download needs a prior successful
 * check.
 */
package listen.juyun.com.ui.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.NewsBean;
import listen.juyun.com.bean.event.LoginEventBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.activity.LoginNewsActivity;
import listen.juyun.com.ui.activitys.AboutActivity;
import listen.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import listen.juyun.com.ui.view.DialogClearCache;
import listen.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.NetworkDetector;
import listen.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SettingFragment";
    private TextView tv_version;
    private String versioncode;//服务端版本号
    private String downLoadUrl;//更新地址
    private JSONObject jsonObject;
    private RelativeLayout rl_update, rl_helpuser, rl_clearcache, rl_aboutus;
    private DialogClearCache dialogClearCache;
    private TextView tv_cache_size;
    private Dialog dialog;
    private boolean login_state = false;//登陆状态标记
    private String username = "";//用户
    private String session_id = "";
    private SharedPreferences prefs;
    private Button logout_btn;

    public static SettingFragment getInstance() {
        return new SettingFragment();
    }

    @Override
    public void init() {
        dialogClearCache = new DialogClearCache(getActivity());
        long myCacheSize = Utils.getCacheSize();
        if (myCacheSize < 10) {
            tv_cache_size.setText("0M");
        } else {
            tv_cache_size.setText(Utils.getFormatSize(myCacheSize));
        }
    }

    @Override
    public void initView() {
        logout_btn = (Button) rootView.findViewById(R.id.logout_btn);
        tv_cache_size = (TextView) rootView.findViewById(R.id.tv_cache_size);
        rl_update = (RelativeLayout) rootView.findViewById(R.id.rl_update);
        rl_helpuser = (RelativeLayout) rootView.findViewById(R.id.rl_helpuser);
        rl_clearcache = (RelativeLayout) rootView.findViewById(R.id.rl_clearcache);
        rl_aboutus = (RelativeLayout) rootView.findViewById(R.id.rl_aboutus);
        tv_version = (TextView) rootView.findViewById(R.id.tv_version);
        // The label shows the version name returned by getAppVersionCode, falling back to "1.0"
        // when the package lookup throws.
        tv_version.setText(getAppVersionCode(mContext));
        rootView.findViewById(R.id.rl_update).setOnClickListener(this);
        rootView.findViewById(R.id.rl_helpuser).setOnClickListener(this);
        rootView.findViewById(R.id.rl_clearcache).setOnClickListener(this);
        rootView.findViewById(R.id.rl_aboutus).setOnClickListener(this);
        rootView.findViewById(R.id.logout_btn).setOnClickListener(this);
        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);
        username = prefs.getString("username", "");
        session_id = prefs.getString("session_id", "");
        // The button is hidden and disabled only when all three stored values say logged out: the
        // flag is false and both session_id and username are empty. Any one of them set, for
        // example a leftover username with the flag false, keeps it visible and enabled.
        if (!login_state && TextUtils.isEmpty(session_id) && TextUtils.isEmpty(username)) {
            logout_btn.setEnabled(false);
            logout_btn.setText("已退出当前账号");
            logout_btn.setVisibility(View.GONE);
            logout_btn.setTextColor(mContext.getResources().getColor(R.color.jushi_main_title));
        } else {
            logout_btn.setEnabled(true);
            logout_btn.setText("退出当前账号");
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_setting;
    }


    private void jumpToAboutUs(int id) {
        Toast.makeText(getContext(), id + "id 是", Toast.LENGTH_SHORT).show();
        NewsBean newsBean = new NewsBean();
        newsBean.setContentUrl(NetApi.ABOUT_US);
        newsBean.setTitle("关于我们");
        Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }

    private void jumpToHelp(int id) {
        NewsBean newsBean = new NewsBean();
        newsBean.setContentUrl(NetApi.HELP);
        newsBean.setTitle("帮助中心");
        Intent intent = new Intent(mContext, SimpleNewsDetailActivity.class);
        intent.putExtra("newsBean", newsBean);
        mContext.startActivity(intent);
    }

    private void showExitDialog() {
        // The dialog field is shared with showDialog, and each call replaces it. The confirm and
        // cancel listeners dismiss through the field, so they act on whichever dialog was created
        // last.
        dialog = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);//创建Dialog并设置样式主题
        // Reuses the clear-cache confirmation layout and overwrites its prompt text for the logout
        // question.
        View inflate = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog.setContentView(inflate);
        TextView tv_confirm_delete = (TextView) inflate.findViewById(R.id.tv_confirm_delete);
        tv_confirm_delete.setText("确认退出?");
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout request is asynchronous, so the dialog closes at once without waiting
                // for the server reply.
                CancleLoginService();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示对话框
    }

    private void netOutLogin() {
        // Runs only if any login indicator is still set. It blanks six stored keys, then notifies
        // listeners both by the "login_change_action" broadcast and by an EventBus LoginEventBean.
        if (login_state || !TextUtils.isEmpty(session_id) || !TextUtils.isEmpty(username)) {
            SharePreUtil.saveString(mContext, "token", "");
            SharePreUtil.saveBoolean(mContext, "login_state", false);
            SharePreUtil.saveString(mContext, "userid", "");
            SharePreUtil.saveString(mContext, "username", "");
            SharePreUtil.saveString(mContext, "avatar", "");
            SharePreUtil.saveString(mContext, "session_id", "");
            Intent intent = new Intent("login_change_action");
            getActivity().sendBroadcast(intent);
            EventBus.getDefault().post(new LoginEventBean("logout_success"));
        }
    }

    void CancleLoginService() {
        // This local shadows the session_id field. The value is read through SharePreUtil, not
        // from the prefs snapshot taken in initView.
        String session_id = SharePreUtil.getString(mContext, "session_id", "");

        Utils.OkhttpGet().url(NetApi.LOGOUT).addParams("session", session_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure nothing stored is changed, so the user stays logged in.
                showToast("网络错误，稍后再试");
            }

            @Override
            public void onResponse(String response, int arg0) {
                showToast(Utils.getErrMsg(response));
                // Only errcode 1 clears the session. Re-running initView re-reads the preferences
                // so the logout button updates. NEW_TASK combined with CLEAR_TASK starts the login
                // screen as the only activity in a new task.
                if (Utils.getErrcode(response) == 1) {
                    Utils.ResetUserData();
                    initView();
                    Intent intent = new Intent(mContext, LoginNewsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 更新版本的智能方法
     */
    private void updateVersion() {
        startService();
    }

    /**
     * 检测更新
     */
    private void startService() {
        // With no network, no request is sent. Instead a dialog offers to open the wireless
        // settings.
        if (NetworkDetector.detect(getActivity())) {
            Utils.OkhttpGet().url(NetApi.URL_UPDATE).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            showToast("已是最新版本");
                        }

                        @Override
                        public void onResponse(String response, int arg0) {
                            LogUtil.e(TAG, "检测版本返回的数据:" + response);
                            String localVersion = "";
                            try {
                                localVersion = CommonUtils.getVersionName(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "version" or "update" is
                                // absent, which lands in the catch below. optString for "log"
                                // yields an empty message instead.
                                versioncode = jsonObject.getString("version");
                                downLoadUrl = jsonObject.getString("update");
                                //版本信息
                                String msg = jsonObject.optString("log");
                                // localVersion stays empty if getVersionName threw. Either version
                                // being empty is reported as already up to date, with no
                                // comparison made.
                                if (localVersion.equals("") || versioncode.equals("")) {
                                    Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A positive result from compareVersion is taken as the server
                                // version being newer, and only then is the update dialog shown.
                                if (tide.juyun.com.utils.CommonUtils.compareVersion(versioncode, localVersion) > 0) {
                                    showUpdateDialog(msg);
                                } else {
                                    Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("检测更新失败，稍后再试");
                            }
                        }
                    });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("没有可用的网络").setMessage("是否对网络进行设置?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = null;
                        // Build.VERSION.SDK is a string, so it is parsed first. Levels above 10
                        // use the standard wireless-settings action; older ones name the settings
                        // component explicitly.
                        if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        // After launching settings the host activity is finished. If the launch
                        // throws, the exception is only printed, and the tracking call below still
                        // runs.
                        getActivity().finish();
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
     * 弹出对话框
     *
     * @param log 更新日志
     */
    protected void showUpdateDialog(String log) {
        // The dialog offers two actions: download now, or postpone, which stores a reminder time.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("升级提示")
                .setMessage(log)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }


                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 3600 × 1000 × 2 = 7,200,000 ms. The reminder time is now plus two hours
                        // in epoch milliseconds, stored as a string under "timer".
                        Long timer = System.currentTimeMillis() + (3600 * 1000 * 2);//当前时间+2小时的毫秒数
                        SharePreUtil.saveString(mContext, "timer", timer + "");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setCancelable(false).create();
        alertDialog.show();
        // getButton returns the buttons only after show() has created them, so the colour changes
        // must come after that call.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.jushi_main_blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.jushi_main_blue));
    }

    private void downloadApk() {
        // downLoadUrl comes from the last update-check response.
        OkGo.get(downLoadUrl)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, okhttp3.Call call, Response response) {
                        showToast("下载成功");
                        LogUtil.e(TAG, file.getAbsolutePath());
                        // The saved file's absolute path goes straight to the install step.
                        intallApk(file.getAbsolutePath());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        long percentage = currentSize * 100 / totalSize;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("下载失败");
                    }
                });
    }

    private void intallApk(String path) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The install data is a file URI built from the absolute path of the downloaded file.
            intent.setData(Uri.parse("file://" + path));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK allows starting the installer from mContext even when it is not an
            // activity. Any exception is printed and swallowed, so a failed launch shows nothing
            // to the user.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(final int type) {
        dialog = new Dialog(getActivity(), R.style.jushi_MyDilogTheme);//创建Dialog并设置样式主题
        View inflate = Utils.inflate(R.layout.jushi_dialog_sure_clearcache);
        dialog.setContentView(inflate);
        TextView tv_confirm_delete = (TextView) inflate.findViewById(R.id.tv_confirm_delete);
        // The prompt recomputes and formats the current cache size each time the dialog opens.
        tv_confirm_delete.setText("确认删除" + Utils.getFormatSize(Utils.getCacheSize()) + "缓存?");
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空缓存
                dialog.dismiss();
                Utils.clearCache();
                // The label is not updated right away. Message 0 is posted with a 1000 ms delay,
                // and mHandler then shows the completion toast and refreshes the size.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示对话框
    }

    //清除缓存后的UI更新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled. The label is refreshed from a fresh getCacheSize call
            // rather than set to zero, so it shows whatever clearCache left behind.
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "清理完成", Toast.LENGTH_SHORT).show();
                    tv_cache_size.setText(Utils.getFormatSize(Utils.getCacheSize()));
                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the statistics service
        // measures the time the settings page is visible.
        StatService.onPageEnd(getActivity(), "系统设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "系统设置");
    }

    @Override
    public void onClick(View v) {
        // Each of the five rows and buttons is matched by view id. The click is tracked after
        // dispatch for every id, including ids that match no branch.
        int id = v.getId();
        if (id == R.id.rl_update) {
            updateVersion();
        } else if (id == R.id.rl_helpuser) {
            jumpToHelp(v.getId());
        } else if (id == R.id.rl_clearcache) {
            showDialog(1);
        } else if (id == R.id.rl_aboutus) {
            // The about row opens AboutActivity directly rather than a web detail page.
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (id == R.id.logout_btn) {
            showExitDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取当前版本名
     *
     * @param context
     * @return
     */
    public static String getAppVersionCode(Context context) {
        // "1.0" is returned if the package lookup throws. Otherwise the method returns the
        // manifest's versionName.
        String version = "1.0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }
}
