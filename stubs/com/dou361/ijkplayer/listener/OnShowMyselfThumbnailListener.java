/*
 * Stand-in for OnShowMyselfThumbnailListener of the ijkplayer view wrapper (com.dou361.ijkplayer),
 * a video player host that no registry serves: given the player's own overlay image view (shown
 * for audio items) to fill.
 */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowMyselfThumbnailListener {
    void onShowMyselfThumbnail(ImageView ivMyselffThum);
}
