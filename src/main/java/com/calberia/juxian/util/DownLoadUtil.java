/*
 * Downloads an APK from the given address into a fixed file in the app's external files folder,
 * then opens the package installer on it. Progress, success and failure reach the caller only as
 * Handler messages, so the caller's thread updates its screen, while the install intent is started
 * from the success callback. A cancelled download sends no message at all.
 */
package com.calberia.juxian.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载安装包: downloads the new version's APK through xUtils into the app's files, reports the
 * percent (what 0, obj Integer), success (what 1) or failure (what 15) to the given handler, and
 * opens the installer for the file once it is complete.
 */
public class DownLoadUtil {

    private static final int WHAT_PROGRESS = 0;
    private static final int WHAT_SUCCESS = 1;
    private static final int WHAT_FAILED = 15;

    public static void downLoadAndInstallApk(String url, final Context context, final Handler handler) {
        // Every download writes the same file name, so a new download replaces the previous one.
        final File file = new File(context.getExternalFilesDir(null), "juxian_update.apk");
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file.getPath());
        // With renaming off, the file lands exactly at the chosen path, which onSuccess passes to
        // the installer.
        params.setAutoRename(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // total is not positive when the server sends no length; no progress is reported
                // then. For 524288 of 2097152 bytes the percent is 524288 × 100 / 2097152 = 25.
                if (total > 0) {
                    // Multiplying before dividing, in long, keeps the percent exact for any size;
                    // the int is boxed into msg.obj.
                    handler.sendMessage(Message.obtain(handler, WHAT_PROGRESS, (int) (current * 100 / total)));
                }
            }

            @Override
            public void onSuccess(File result) {
                handler.sendEmptyMessage(WHAT_SUCCESS);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7+ refuses a file:// Uri leaving the app
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile needs a FileProvider declared with this authority whose paths
                    // include the external files folder; otherwise it throws
                    // IllegalArgumentException.
                    intent.setDataAndType(FileProvider.getUriForFile(context, "calberia.app.zsqd.fileProvider", result), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                }
                // Needed because the context may not be an activity; starting an activity from
                // such a context without a new task throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("DownLoadUtil", "下载失败" + ex.getMessage());
                // Only the failure code is sent; the reason goes to the log.
                handler.sendEmptyMessage(WHAT_FAILED);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
