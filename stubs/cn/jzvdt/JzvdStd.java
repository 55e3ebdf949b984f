/*
 * Stand-in for JzvdStd of the JiaoZi video player fork (cn.jzvdt), a player host that no registry
 * serves: the standard player view, the Jzvd player that can also switch to another address
 * (changeUrl) without a new view.
 */
package cn.jzvdt;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends Jzvd {
    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops what plays now and takes the new address; the start button plays it. */
    public void changeUrl(String url, String title, long seekToInAdvance) {
        release();
        setUp(url, title, SCREEN_WINDOW_NORMAL);
    }
}
