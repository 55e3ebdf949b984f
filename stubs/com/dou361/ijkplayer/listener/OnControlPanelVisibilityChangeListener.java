/*
 * Stand-in for OnControlPanelVisibilityChangeListener of the ijkplayer view wrapper
 * (com.dou361.ijkplayer), a video player host that no registry serves: told when the control panel
 * is shown or hidden.
 */
package com.dou361.ijkplayer.listener;

public interface OnControlPanelVisibilityChangeListener {
    void change(boolean isShowing);
}
