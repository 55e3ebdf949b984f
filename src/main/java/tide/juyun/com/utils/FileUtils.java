/*
 * File helpers for uploads: compressFile writes a smaller JPEG copy of a picture (at most
 * 1280 pixels on its long side, quality 80) and delFile removes such a temporary copy.
 */
package tide.juyun.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * Returns the compressed copy, or the original file when the picture cannot be read.
     */
    public static File compressFile(String oldPath, String newPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
        if (bitmap == null) {
            return new File(oldPath);
        }
        boolean ok = Utils.compressBitmap2file(bitmap, newPath);
        bitmap.recycle();
        return ok ? new File(newPath) : new File(oldPath);
    }

    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
