/*
 * Stand-in for OnGPRSPlayListener of the ijkplayer view wrapper (com.dou361.ijkplayer), a video
 * player host that no registry serves: told when playback starts over a mobile network.
 */
package com.dou361.ijkplayer.listener;

public interface OnGPRSPlayListener {
    void gprsPlay(boolean isGprsPlay);
}
