/*
 * Stand-in for PlayerView of the ijkplayer view wrapper (com.dou361.ijkplayer), a video player
 * host that no registry serves: the news-video player, built on BasePlayerView (MediaPlayer
 * playback in the screen's player box), whose bottom bar's share button goes to the ShareListener.
 */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.view.View;

public class PlayerView extends BasePlayerView<PlayerView> {

    public interface ShareListener {
        void share();
    }

    public PlayerView(Activity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public PlayerView toggleProcessDurationOrientation() {
        return this;
    }

    public PlayerView setShareListener(final ShareListener listener) {
        shareAction = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.share();
            }
        };
        return this;
    }
}
