package com.calberia.juxian.jcplayer;

import android.media.MediaPlayer;

/**
 * 播放器管理: the one media player that all JCVideoPlayer views share, so that starting a video
 * stops the one playing before.
 */
public class JCMediaManager {

    private static JCMediaManager instance;
    public MediaPlayer mediaPlayer = new MediaPlayer();

    private JCMediaManager() {
    }

    public static JCMediaManager intance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }
}
