package com.calberia.juxian.listener;

import android.content.Context;

/**
 * 分享回调: asks the host app to share a live, video or picture-text page (address, title,
 * summary, picture) with its own share panel; onShareEnd when the screen that offered it closes.
 */
public interface OnJXShareClickCallBack {

    void onShareOpen(Context context, String shareUrl, String shareTitle, String shareSummary, String sharePhoto);

    void onShareEnd();
}
