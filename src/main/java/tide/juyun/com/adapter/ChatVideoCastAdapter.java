/*
 * The comment list of the video-cast comment tab. Its rows are the comment rows of ChatHomeAdapter
 * (avatar, name, time, text, replies, like button and count, reply button), built with the same
 * reply-button and nested-reply flags.
 */
package tide.juyun.com.adapter;

import android.app.Activity;

import java.util.ArrayList;

import listen.juyun.com.adapter.ChatHomeAdapter;
import tide.juyun.com.bean.FavorBean2;

public class ChatVideoCastAdapter extends ChatHomeAdapter {

    public ChatVideoCastAdapter(Activity activity, ArrayList<FavorBean2> list, boolean isReplayHidden, boolean isSecondCommenthide) {
        super(activity, list, isReplayHidden, isSecondCommenthide);
    }
}
