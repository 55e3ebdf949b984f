/*
 * Stand-in for ShortPlayerView of the ijkplayer view wrapper (com.dou361.ijkplayer), a video player
 * host that no registry serves: the short-video player, built on BasePlayerView (MediaPlayer
 * playback in the screen's player box); a vertical fling on it asks the OnScrollListener for the
 * next (upwards) or the last (downwards) video.
 */
package com.dou361.ijkplayer.shortVideo;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dou361.ijkplayer.widget.BasePlayerView;

public class ShortPlayerView extends BasePlayerView<ShortPlayerView> {

    public interface OnScrollListener {
        void onPageNext();

        void onPageLast();
    }

    private OnScrollListener onScrollListener;
    private final GestureDetector gestureDetector;

    public ShortPlayerView(Activity activity, View rootView) {
        super(activity, rootView);
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onScrollListener == null || e1 == null || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                if (e2.getY() < e1.getY()) {
                    onScrollListener.onPageNext();
                } else {
                    onScrollListener.onPageLast();
                }
                return true;
            }
        });
    }

    @Override
    protected boolean onBoxTouch(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        return super.onBoxTouch(event) || flung;
    }

    @Override
    public ShortPlayerView toggleProcessDurationOrientation() {
        return this;
    }

    public ShortPlayerView setOnScrollListenr(OnScrollListener listener) {
        this.onScrollListener = listener;
        return this;
    }
}
