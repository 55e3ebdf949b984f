/*
 * Shows an app-update prompt, downloads the new package with OkGo and hands it to the system
 * installer. getInstance stores the context, download URL and version label in static fields that
 * the single instance reads later, so the three-argument form must run before the update button is
 * tapped, or the URL is null. Confirming asks PermissionManager for install-file permission, then
 * opens a progress dialog, writes download progress into it, and launches the installer on
 * success. dismissUpdateDialog closes that progress dialog. Declining stores a time two hours
 * ahead under the "timer" preference key.
 */
package tide.juyun.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import tide.juyun.com.http.NetApi;
import tide.juyun.com.manager.PermissionManager;

import calberia.app.zsqd.R;

public class UpdateUtils {

    /**
     * Each getInstance call overwrites this, so dialogs and toasts use whichever context was
     * passed last.
     */
    private static Context context;
    private static  UpdateUtils updateUtils;
    private static  String downLoadUrl;
    private static  String versioncode;

    /**
     * Overwrites the shared URL and version on every call, even when the instance already exists,
     * so the latest arguments win.
     */
    public static UpdateUtils getInstance(Context con, String down_url, String code)
    {

        context = con;

        downLoadUrl = down_url;
        versioncode = code;

        if (updateUtils == null)
        {
            updateUtils = new UpdateUtils();
        }

        return updateUtils;
    }

    /**
     * Replaces only the context. URL and version keep the values from the last three-argument
     * call, or null if there was none.
     */
    public static UpdateUtils getInstance(Context con)
    {

        context = con;

        if (updateUtils == null)
        {
            updateUtils = new UpdateUtils();
        }

        return updateUtils;
    }

    private UpdateUtils() {
    }


    /**
     * The prompt is built on the stored context. activity is used only for the permission request
     * and for starting the installer. Because it is not cancelable, the prompt closes only through
     * a button.
     */
    public void showUpdateDialog(String msg, String status, final Activity activity)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("新版本" + versioncode);
        builder.setMessage(msg);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



                // The progress dialog and the download start only inside this callback, so nothing
                // is downloaded unless the permission step calls setApkFile.
                PermissionManager.requestAPKFilePermission(activity, new PermissionManager.OnApkFileListener() {
                    @Override
                    public void setApkFile() {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setCancelable(false);
                        View v = LayoutInflater.from(context).inflate(R.layout.dialog_updating, null);
                        builder1.setView(v);
                        TextView textView = (TextView) v.findViewById(R.id.iv_update);
                        // Kept in a field so dismissUpdateDialog and the download error path can
                        // close it.
                        dialog_updating = builder1.show();

                        downloadApk(textView, activity);
                    }
                });




                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
            }
        });
        // A status of exactly "1" leaves out the postpone button, so the user can only update. A
        // null, empty or any other value adds it.
        if (TextUtils.isEmpty(status) || !status.equals("1")) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // 当前时间毫秒
                    Long currentTimeLong = System.currentTimeMillis();
                    // 两小时后的毫秒
                    Long updateTimeLong = currentTimeLong + 60 * 60 * 2 * 1000;

                    // Stored as text in epoch milliseconds. For example, a tap at 1,000,000 ms
                    // saves 1,000,000 + 7,200,000 = 8,200,000.
                    SharePreUtil.saveString(context, "timer", updateTimeLong + "");
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                }
            });
        }
        builder.show();


    }




    public void dismissUpdateDialog()
    {

        if(dialog_updating!=null) {
            dialog_updating.dismiss();
        }

    }

    /**
     * Null until the first download starts, and replaced by each new download.
     */
    AlertDialog dialog_updating;



    private void downloadApk(final TextView textView, final Activity activity)
    {


        // A URL that contains "http" anywhere is used as is. Otherwise it is prefixed with
        // NetApi.getHomeURL() and written back to the static field, so later calls see the
        // absolute form.
        if (downLoadUrl.contains("http"))
        {

        }else
        {

            downLoadUrl = NetApi.getHomeURL()+downLoadUrl;
        }

        OkGo.get(downLoadUrl).execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {

                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                intallApk(file.getAbsolutePath(), activity);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                // Multiplying before dividing keeps the whole-number percentage. For example, 512
                // of 2048 bytes gives 51200 / 2048 = 25%.
                String pess = (currentSize*100)/totalSize + "%";
                textView.setText("正在升级中···     " + pess);
            }



            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                if(dialog_updating!=null) {
                    dialog_updating.dismiss();
                }
            }
        });
    }

    private void intallApk(String apkPath, Activity activity)
    {

        try {

            File apkfile = new File(apkPath);

            Intent it = new Intent(Intent.ACTION_VIEW);

            // From API 24 a file Uri cannot be passed to another app, so the file goes through
            // FileProvider. The authority must match the declared provider, or getUriForFile
            // throws into the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 参数1 上下文, 参数2 Provider主机地址和配置文件中保持一致
                // 参数3  共享的文件, Java中File对象
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Android7.0文件权限临时授权访问
                Uri apkUri =  FileProvider.getUriForFile(context, "calberia.app.zsqd.fileProvider", apkfile);
                // 获取文件file的Uri
                it.setDataAndType(apkUri,"application/vnd.android.package-archive");//设置安卓7.0安装Url
            } else {
                // Below API 24 a plain file Uri is accepted. The new-task flag replaces any
                // earlier flags on the intent.
                it.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The result comes back to the activity's onActivityResult with request code 1079.
            activity.startActivityForResult(it, 1079);
        }catch (Exception e)
        {
            // Any failure while building or starting the intent is only logged, and the user sees
            // nothing.
            e.printStackTrace();
        }

    }

}
