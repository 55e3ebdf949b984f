/*
 * Gives the listening player the blurred background picture of a track (get().loadBlur): the
 * track's cover when it is a file on this device, else a plain dark picture, softened by scaling it
 * down and back up. Results are kept per cover so that a screen redraw does not blur again.
 */
package listen.juyun.com.fmlisten.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.LruCache;

import java.io.File;

import listen.juyun.com.fmlisten.model.Music;

public class CoverLoader {
    private static final int SIZE = 240;
    private static final int BLUR_SCALE = 12;

    private static CoverLoader instance;

    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    public static CoverLoader get() {
        if (instance == null) {
            instance = new CoverLoader();
        }
        return instance;
    }

    public Bitmap loadBlur(Music music) {
        String key = music == null || music.getCoverPath() == null ? "" : music.getCoverPath();
        Bitmap blur = cache.get(key);
        if (blur != null) {
            return blur;
        }
        Bitmap source = null;
        if (!key.isEmpty() && new File(key).isFile()) {
            source = BitmapFactory.decodeFile(key);
        }
        if (source == null) {
            source = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.rgb(0x33, 0x33, 0x40));
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / BLUR_SCALE),
                Math.max(1, source.getHeight() / BLUR_SCALE), true);
        blur = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        cache.put(key, blur);
        return blur;
    }
}
