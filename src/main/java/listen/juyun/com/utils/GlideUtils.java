/*
 * Image loading of the listening screens through Glide: a picture from an address into an image
 * view, with one picture shown while it loads and another when it fails.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int loadingImage, int errorImage) {
        Glide.with(context).load(url).placeholder(loadingImage).error(errorImage).into(imageView);
    }
}
