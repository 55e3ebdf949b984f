/*
 * Saves an OkHttp response body to a file in a given directory and reports download progress as it
 * goes. parseNetworkResponse hands the response to saveFile, which streams the body in 2048-byte
 * chunks. After each chunk it posts the running total to the OkHttpUtils delivery, where the
 * subclass's inProgress receives it.
 */
package tide.juyun.com.okhttputils.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import tide.juyun.com.okhttputils.OkHttpUtils;

public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }

    public File saveFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;

            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                // Copied into a final local so the Runnable, which runs later through the
                // delivery, reports this chunk's own total. For example, if the first three reads
                // each fill the 2048-byte buffer of an 8192-byte body, the third post reports 6144
                // / 8192 = 0.75.
                final long finalSum = sum + len;
                fos.write(buf, 0, len);
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total);
                    }
                });
                sum = finalSum;
            }
            fos.flush();
            return file;

        } finally {
            // Each close has its own try, so a failure closing the input stream still lets the
            // file stream close; close errors are ignored.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }

        }
    }

    public abstract void inProgress(float progress, long total);
}
