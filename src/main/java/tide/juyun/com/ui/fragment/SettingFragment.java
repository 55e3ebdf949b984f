/*
 * Settings screen that shows the cache size and app version and turns taps on its rows into font
 * switching, update checks, help and about pages, the user agreement, cache clearing and logout.
 * The "config" preferences are read once in initView into the login fields, and netOutLogin tests
 * those same fields, so a logout only goes ahead if initView saw signs of a logged-in user. The
 * update path runs from startService, which fetches version JSON and compares versions, to
 * UpdateUtils. A separate chain, showUpdateDialog then downloadApk then isSignedAsThisApp then
 * intallApk, downloads an APK and hands it to the installer only after its package name and
 * signatures match the installed app.
 */
package tide.juyun.com.ui.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import listen.juyun.com.R;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.event.FontChangeEvent;
import tide.juyun.com.bean.event.HidePointEvent;
import tide.juyun.com.bean.event.LoginEventBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.CommonWebActivity;
import tide.juyun.com.ui.activitys.SimpleNewsDetailActivity;
import tide.juyun.com.ui.view.ActionSheetDialog;
import tide.juyun.com.ui.view.DialogClearCache;
import tide.juyun.com.utils.CommonUtils;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.NetworkDetector;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.UpdateUtils;
import tide.juyun.com.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment {

    private static final String TAG = "SettingFragment";
    Button logout_btn;
    TextView tv_cache_size;
    TextView tv_versionname;
    private DialogClearCache dialogClearCache;
    /**
     * Snapshots of the stored login values taken in initView. netOutLogin reads these fields, not
     * the live preferences, and they stay stale until initView runs again.
     */
    private boolean login_state = false;
    private String username = "";
    private String session_id = "";

    private SharedPreferences prefs;

    private JSONObject jsonObject;
    /**
     * Both are set by the update-check response in startService and read later by showUpdateDialog
     * and downloadApk, so those must run after a successful check.
     */
    private String versioncode;//新版本的版本号
    private String downLoadUrl;//版本apk下载地址
    /**
     * Shared by showExitDialog and showDialog. Each call replaces it, and the button listeners
     * dismiss whichever dialog the field holds at click time.
     */
    private Dialog dialog;

    /**
     * Returns a new instance with no arguments. All state is loaded later from preferences.
     */
    public static SettingFragment getInstance() {
        return new SettingFragment();
    }

    @Override
    public void init() {

        dialogClearCache = new DialogClearCache(getActivity());
        // Below the threshold the label shows "0M"; 10 or more shows the formatted cache size.
        if (Utils.getCacheSize() < 10) {
            tv_cache_size.setText("0M");
        } else {
            tv_cache_size.setText(Utils.getFormatSize(Utils.getCacheSize()));
        }
    }

    @Override
    public void initView() {

        prefs = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        login_state = prefs.getBoolean("login_state", false);

        username = prefs.getString("username", "");
        session_id = prefs.getString("session_id", "");


        // Any one signal counts as logged in. For example, login_state false with a stored
        // username "a" still enables the button.
        if (login_state || (!TextUtils.isEmpty(session_id)) || (!TextUtils.isEmpty(username))) {
            logout_btn.setEnabled(true);
            logout_btn.setText("退出当前账号");
        } else {
            logout_btn.setEnabled(false);
            Utils.unsetAlias(mContext);
            logout_btn.setText("已退出当前账号");
            // In the logged-out case the button is hidden entirely. The text and colour only
            // matter if something makes it visible again.
            logout_btn.setVisibility(View.GONE);
            logout_btn.setTextColor(mContext.getResources().getColor(R.color.main_title));
        }
        String versionName = "";
        // If the lookup throws, versionName stays "" and the label is cleared.
        try {
            versionName = CommonUtils.getVersionName(mContext);
        } catch (Exception e) {
            LogUtil.e(TAG, "解析错误1.。。");
            e.printStackTrace();
        }
        if (tv_versionname != null) {
            tv_versionname.setText(versionName);
        }
    }

    /**
     * Single click dispatcher wired by SettingFragment_ViewBinding, with ids from
     * calberia.app.zsqd.R. The analytics tracking call after the switch runs for every click,
     * including ids that match no case.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case calberia.app.zsqd.R.id.rl_font_set:
                showActionDialogFont();
                break;
            case calberia.app.zsqd.R.id.rl_update:
                updateVersion();
                break;
            case calberia.app.zsqd.R.id.rl_helpuser:
                jumpToHelp(view.getId());
                break;
            case calberia.app.zsqd.R.id.rl_clearcache:
                showDialog(1);
                break;
            case calberia.app.zsqd.R.id.rl_aboutus:
                jumpToAboutUs(view.getId());
                break;
            case calberia.app.zsqd.R.id.rl_protocal:
                Intent intent1 = new Intent(mContext, CommonWebActivity.class);
                intent1.putExtra("url", NetApi.USER_REGISTER_PROTOCAL);
                startActivity(intent1);
                break;
            case calberia.app.zsqd.R.id.logout_btn:
                showExitDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initTypeFace(boolean isfontdefaut) {
    }

    /**
     * Both sheet items follow the same sequence: persist is_font_defaut, mirror it in
     * MyApplication.isFontDefaut, reset Calligraphy's default font, post FontChangeEvent, then
     * recreate the activity. Touching outside the sheet does not close it.
     */
    private void showActionDialogFont() {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(mContext).builder();
        mSheetDialog.setCancelable(false).setCanceledOnTouchOutside(false);

        mSheetDialog.addSheetItem("系统字体", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                SharePreUtil.saveBoolean(mContext, "is_font_defaut", true);
                MyApplication.isFontDefaut = true;
                initTypeFace(true);
                // An empty default font path makes Calligraphy fall back to the system font.
                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("").setFontAttrId(calberia.app.zsqd.R.attr.fontPath).build());
                EventBus.getDefault().post(new FontChangeEvent(1));
                // Recreating re-inflates the views, because Calligraphy applies the font at
                // inflation time. Without it the current screen keeps the old font.
                getActivity().recreate();
            }
        }).addSheetItem("宋体", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                MyApplication.isFontDefaut = false;
                SharePreUtil.saveBoolean(mContext, "is_font_defaut", false);
                initTypeFace(false);
                // Points Calligraphy at the bundled font asset for all views inflated from now on.
                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("font/jiansong.ttf").setFontAttrId(calberia.app.zsqd.R.attr.fontPath).build());
                EventBus.getDefault().post(new FontChangeEvent(1));
                getActivity().recreate();
            }
        }).show();
    }

    /**
     * Relaunches the app's launcher activity and clears any activities above it in the task.
     */
    public void reStartApp() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * 关于我们
     *
     * @param id
     */
    private void jumpToAboutUs(int id) {
        // The detail screen receives a NewsBean carrying only a content URL and a title, under the
        // "newsBean" extra.
        NewsBean newsBean = new NewsBean();
        newsBean.setContentUrl(NetApi.ABOUT_US);
        newsBean.setTitle("关于我们");
        Intent intent2 = new Intent(mContext, SimpleNewsDetailActivity.class);
        intent2.putExtra("newsBean", newsBean);
        mContext.startActivity(intent2);
    }

    /**
     * 帮助中心
     *
     * @param id
     */
    private void jumpToHelp(int id) {
        // Same pattern as jumpToAboutUs, using the help URL and title.
        NewsBean newsBean = new NewsBean();
        newsBean.setContentUrl(NetApi.HELP);
        newsBean.setTitle("帮助中心");
        Intent intent2 = new Intent(mContext, SimpleNewsDetailActivity.class);
        intent2.putExtra("newsBean", newsBean);
        mContext.startActivity(intent2);
    }


    private void showExitDialog() {
        // Reuses the clear-cache confirmation layout and swaps its prompt text for a logout
        // question.
        dialog = new Dialog(getActivity(), calberia.app.zsqd.R.style.MyDilogTheme);//创建Dialog并设置样式主题
        View view = Utils.inflate(calberia.app.zsqd.R.layout.dialog_sure_clearcache);
        dialog.setContentView(view);

        TextView tv_confirm_delete = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm_delete);
        tv_confirm_delete.setText("确认退出?");
        final TextView tv_confirm = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm);
        final TextView tv_cancel = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before the dialog is dismissed. It clears local data immediately,
                // while the server call completes asynchronously.
                netOutLogin();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        dialog.show();//显示对话框
    }

    private void netOutLogin() {
        // Same login test as initView. If none of the three snapshot values indicates a login,
        // nothing is cleared and no request is sent.
        if (login_state || (!TextUtils.isEmpty(session_id)) || (!TextUtils.isEmpty(username))) {


            SharePreUtil.saveBoolean(mContext, "login_state", false);
            SharePreUtil.saveString(mContext, "userid", "");
            SharePreUtil.saveString(mContext, "username", "");
            SharePreUtil.saveString(mContext, "avatar", "");
            SharePreUtil.saveString(mContext, "session_id", "");

            // Also wipes the locally stored like and watch records, so they don't carry over to
            // the next account.
            SharePreUtil.removeAllDataZan(mContext);
            SharePreUtil.removeAllDataWatch(mContext);

            EventBus.getDefault().post(new HidePointEvent(true));

            // Other components listening for the "login_change_action" broadcast are told the
            // login state changed.
            Intent it = new Intent("login_change_action");// 意图 action 传递广播消息
            getActivity().sendBroadcast(it);
            CancleLoginService();
        }
    }

    /**
     * 注销
     */
    void CancleLoginService() {
        Map<String, String> map = new HashMap<String, String>();
        // netOutLogin has already cleared the stored session, so the one read in initView is sent.
        String session = session_id;
        // GET to the logout endpoint with that session as the "session" parameter.
        Utils.OkhttpGet().url(NetApi.LOGOUT).addParams("session", session).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Only a toast is shown on a network error. The local data has already been
                // cleared by netOutLogin.
                showToast("网络错误，稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    showToast(Utils.getErrMsg(response));
                    // The logout event is posted whatever the server's errcode is. Only errcode 1
                    // re-runs initView, which re-reads preferences and so hides the logout button.
                    // Any exception here is swallowed.
                    EventBus.getDefault().post(new LoginEventBean("logout_success"));
                    if (Utils.getErrcode(response) == 1) {
                        initView();
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 升级版本
     */
    private void updateVersion() {

        startService();
    }

    private void startService() {
        // When online, the update JSON is fetched. When offline, a dialog offers to open the
        // wireless settings.
        if (NetworkDetector.detect(mContext)) {
            Utils.OkhttpGet().url(NetApi.URL_UPDATE).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络错误，稍后再试");
                }

                @Override
                public void onResponse(Call call, String response) {
                    LogUtil.e(TAG, "检测版本返回的数据:" + response);
                    String data = response;
                    String current_version = "";
                    try {
                        // If the current version name can't be read, it stays "" and the check
                        // below reports the app as up to date.
                        current_version = CommonUtils.getVersionName(mContext);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "解析错误1.。。");
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        // getString throws JSONException if any of the four keys is missing. The
                        // catch below only logs it, so the user sees no message.
                        versioncode = jsonObject.getString("androidversion");
                        downLoadUrl = jsonObject.getString("linkurl");
                        String forceupdate = jsonObject.getString("forceupdate");
                        String summary = jsonObject.getString("summary");

                        LogUtil.e(TAG, "versioncode==" + versioncode + "current_version==" + current_version);

                        if (current_version.equals("") || versioncode.equals("")) {
                            Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Compared part by part as numbers: "1.2.1" vs "1.2" and "1.10" vs "1.9"
                        // are positive, so an update is offered.
                        int b = CommonUtils.compareVersion(versioncode, current_version);
                        if (b > 0) {
                            UpdateUtils.getInstance(mContext, downLoadUrl, versioncode).showUpdateDialog(summary, forceupdate, getActivity());
                        } else {
                            Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "解析错误2.。。");
                        showToast("检测更新失败，稍后再试");
                    }
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("没有可用的网络");
            builder.setMessage("是否对网络进行设置?");
            builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        Intent intent;
                        // The SDK string is parsed as an int. Above 10 the settings intent action
                        // is used; otherwise the wireless settings component is named explicitly.
                        if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        // After launching settings, the hosting activity is finished.
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                }
            });
            builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                }
            });
            builder.show();
        }
    }

    /**
     * Non-cancelable update prompt. "立即更新" opens a non-cancelable progress dialog and starts the
     * download.
     */
    protected void showUpdateDialog(final String summary, final String forceupdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("新版本" + versioncode);
        builder.setMessage(summary);
        // 当点确定按钮时从服务器上下载新的apk然后安装
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setView(calberia.app.zsqd.R.layout.dialog_updating);
                builder.show();
                downloadApk();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // When forceupdate is "1", no negative button is added, so the only way out is to update.
        if (!TextUtils.isEmpty(forceupdate) && forceupdate.equals("1")) {
        } else {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Long timer = System.currentTimeMillis();
                    // Stores now plus two hours (7,200,000 ms) under "timer" as a string. For
                    // example, a click at 1,000,000 ms stores "8200000".
                    Long next = timer + 2 * 60 * 60 * 1000;
                    SharePreUtil.saveString(mContext, "timer", next + "");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        builder.show();
    }

    private void downloadApk() {
        // Downloads from the URL saved by the last update check.
        OkGo.get(downLoadUrl)
                .execute(new FileCallback() {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        LogUtil.e(TAG, file.getAbsolutePath());
                        // An APK that fails the signature check is deleted and reported as a
                        // failed download. It is never passed to the installer.
                        if (!isSignedAsThisApp(file.getAbsolutePath())) {
                            file.delete();
                            showToast("下载失败");
                            return;
                        }
                        showToast("下载成功");
                        intallApk(file.getAbsolutePath());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        long downloadProgress = currentSize * 100 / totalSize;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast("下载失败");
                    }
                });
    }

    /**
     * Returns false if the archive can't be parsed, has no signatures, or declares a different
     * package name. Otherwise it compares the full signature arrays of the archive and the
     * installed app with Arrays.equals, so count and order must both match.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the APK is treated as unsigned.
            return false;
        }
    }

    /**
     * Opens the system installer on the downloaded file. NEW_TASK is set because the start goes
     * through mContext, and any exception is only logged.
     */
    private void intallApk(String absolutePath) {
        try {
            // 执行动作
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("file://" + absolutePath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception cee) {
            cee.printStackTrace();
        }
    }

    /**
     * 定义一个弹出对话框
     */
    private void showDialog(int i) {

        dialog = new Dialog(getActivity(), calberia.app.zsqd.R.style.MyDilogTheme);//创建Dialog并设置样式主题
        View view = Utils.inflate(calberia.app.zsqd.R.layout.dialog_sure_clearcache);
        dialog.setContentView(view);

        TextView tv_confirm_delete = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm_delete);
        // The size in the prompt is computed when the dialog opens.
        tv_confirm_delete.setText("确认删除" + Utils.getFormatSize(Utils.getCacheSize()) + "缓存?");
        final TextView tv_confirm = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_confirm);
        final TextView tv_cancel = (TextView) view.findViewById(calberia.app.zsqd.R.id.tv_cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行删除缓存操作
                dialog.dismiss();
                Utils.clearCache();
                // The "done" toast appears one second after the clear, through mHandler message 0.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        dialog.show();//显示对话框
    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. Only what
     * 0 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Toast.makeText(mContext, "清理完成", Toast.LENGTH_SHORT).show();
                if (tv_cache_size != null) {
                    tv_cache_size.setText(Utils.getFormatSize(Utils.getCacheSize()));
                }
            }
        }
    };


    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.fragment_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so the analytics start and end calls pair
        // up.
        StatService.onPageEnd(getActivity(), "设置");

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "设置");

    }
}
