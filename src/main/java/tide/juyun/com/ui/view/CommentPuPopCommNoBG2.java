/*
 * The comment pop-up of the video, live and report screens. It is the bottom input window of
 * CommentPuPopCommNoBG under a second name: the same constructors (prefill text, short-video type,
 * hint), showWindow(), and the same ItemClickListener, which gets position 0 and the typed text
 * when the user taps send.
 */
package tide.juyun.com.ui.view;

import android.content.Context;

public class CommentPuPopCommNoBG2 extends CommentPuPopCommNoBG {

    public CommentPuPopCommNoBG2(Context mContext, String msgRePlay) {
        super(mContext, msgRePlay);
    }

    public CommentPuPopCommNoBG2(Context mContext, String msgRePlay, int type) {
        super(mContext, msgRePlay, type);
    }

    public CommentPuPopCommNoBG2(Context mContext, String msgRePlay, String hint) {
        super(mContext, msgRePlay, hint);
    }
}
