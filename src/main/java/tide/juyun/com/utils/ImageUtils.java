/*
 * Picture loading through Glide: cached or uncached loads of an address (relative addresses are
 * joined to the home URL), pictures sized for the screen, the floating ball's cover, a bitmap with
 * rounded corners, and the list of origin views the picture viewer opens from.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Loads without keeping the picture in Glide's memory or disk cache, for pictures the server
     * replaces under the same address.
     */
    public static void GildeWithNoCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Utils.checkUrl(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * The floating ball's cover: uncached and without the fade-in, so the ball shows the new cover
     * at once.
     */
    public static void GildeWithNoCache2(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Utils.checkUrl(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * A background picture: uncached and cropped to fill the view.
     */
    public static void GildeWithNoCacheImgBG(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Utils.checkUrl(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Uncached, decoded at no more than the screen's size.
     */
    public static void GildeWithNoCacheByDpi(Context context, String url, ImageView imageView) {
        int[] size = screenSize(context);
        Glide.with(context).load(Utils.checkUrl(url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(size[0], size[1])
                .fitCenter()
                .into(imageView);
    }

    /**
     * Cached, decoded at no more than the screen's size.
     */
    public static void GildeWithCacheByDpi(Context context, String url, ImageView imageView) {
        int[] size = screenSize(context);
        Glide.with(context).load(Utils.checkUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(size[0], size[1])
                .fitCenter()
                .into(imageView);
    }

    public static void GildeWithCacheImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Utils.checkUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    public static void setImageLoad(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Utils.checkUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private static int[] screenSize(Context context) {
        return new int[]{context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels};
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The picture viewer wants one origin view per picture; with a single thumbnail shown, that
     * view stands for all of them.
     */
    public static List<ImageView> wrapOriginImageViewListSign(int size, ImageView imageView) {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(imageView);
        }
        return list;
    }
}
