/*
 * The video player view of the listening part's film screens. It is the same player as the video
 * player fork the main app uses (cn.jzvdt), whose process-wide controls (pause and resume with the
 * screen, release, back press) the film screens call through this class.
 */
package listen.juyun.com.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class Jzvd extends cn.jzvdt.Jzvd {

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
