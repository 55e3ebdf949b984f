/*
 * The comment pop-up of the community lists and the comment notices. It is the bottom input
 * window of CommentPuPopCommNoBG: without text it uses the community layout, with text (for
 * example "@name:") the field starts with it. showWindow() opens it, and the ItemClickListener
 * gets position 0 and the typed text when the user taps send.
 */
package tide.juyun.com.ui.view;

import android.content.Context;

public class CommentPublishPop extends CommentPuPopCommNoBG {

    public CommentPublishPop(Context mContext) {
        super(mContext);
    }

    public CommentPublishPop(Context mContext, String msgRePlay) {
        super(mContext, msgRePlay);
    }
}
