/*
 * Reads the cached copy of a list page: the text saved for an address in the app's cache folder
 * (file named after the address's hash), or "" when there is none.
 */
package listen.juyun.com.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileOrStreamReadUtil {

    public static String getCacheFile(String url, Context context) {
        File file = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
