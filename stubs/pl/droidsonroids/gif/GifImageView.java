/*
 * Stand-in for GifImageView of android-gif-drawable (pl.droidsonroids.gif), whose served build
 * needs native code that cannot run on the JVM. The code only places it in a layout and sets images
 * on it, so it is a plain ImageView, showing a GIF's first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
