/*
 * The lists' item animator: adds, moves and removals animate as usual, but an item that only
 * changed (a like count, a follow state) is redrawn in place without the cross-fade flicker.
 */
package tide.juyun.com.utils;

import android.support.v7.widget.DefaultItemAnimator;

public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
