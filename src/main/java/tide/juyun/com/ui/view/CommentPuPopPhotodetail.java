/*
 * The comment pop-up of the photo detail and report detail screens. It is the bottom input window
 * of CommentPuPopCommNoBG built on the community layout: showWindow() opens it with the keyboard,
 * and the ItemClickListener gets position 0 and the typed text when the user taps send.
 */
package tide.juyun.com.ui.view;

import android.content.Context;

public class CommentPuPopPhotodetail extends CommentPuPopCommNoBG {

    public CommentPuPopPhotodetail(Context mContext) {
        super(mContext);
    }
}
