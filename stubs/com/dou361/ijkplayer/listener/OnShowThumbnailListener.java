/*
 * Stand-in for OnShowThumbnailListener of the ijkplayer view wrapper (com.dou361.ijkplayer), a
 * video player host that no registry serves: given the cover image view to fill before playback
 * starts.
 */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
