/*
 * Stand-in for OnPlayTryAgainListenerListener of the ijkplayer view wrapper
 * (com.dou361.ijkplayer), a video player host that no registry serves: told when the user taps
 * "retry" after playback failed.
 */
package com.dou361.ijkplayer.listener;

public interface OnPlayTryAgainListenerListener {
    void tryAgain(boolean isPlaying);
}
