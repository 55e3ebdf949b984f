/*
 * Stand-in for FileCallback of okgo 2.x (com.lzy.okgo), which no registry serves. It writes a
 * downloaded body into the download folder of external storage, under the name the server gives
 * (Content-Disposition) or else the last part of the URL, reporting progress and speed on the main
 * thread as the bytes arrive; onSuccess gets the written file, onError the failure.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private final String destFileDir;

    public FileCallback() {
        destFileDir = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Writes the body to the file; runs on the network thread. */
    public File convertSuccess(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName(response));
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            long start = SystemClock.elapsedRealtime();
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                final long current = sum;
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                final long speed = current * 1000 / elapsed;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        float progress = total > 0 ? current * 1.0f / total : 0;
                        downloadProgress(current, total, progress, speed);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + "filename=".length()).replace("\"", "").trim();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }
}
