/*
 * Shrinks a picture before it is uploaded. getCompressBtimap decodes the file at the largest
 * power-of-two reduction that keeps its longer side at least 1280 pixels (or at full size when it
 * is smaller); getCompressPath writes such a bitmap as an 80% JPEG into the app's temporary folder,
 * named after the source file, and returns the new file's path. A bitmap that could not be decoded
 * (null, for example a video) or written gives back the source file's own path.
 */
package tide.juyun.com.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    public static Bitmap getCompressBtimap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String getCompressPath(Bitmap bitmap, File source) throws IOException {
        if (bitmap == null) {
            return source.getAbsolutePath();
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_" + name + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)) {
                return source.getAbsolutePath();
            }
            fos.flush();
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }
}
