/*
 * Stand-in for ShareLiveListener of the Juxian live-room SDK (com.live.tidemedia.juxian), a
 * live-room host that no registry serves: asked by the live room to share it, and told when the
 * share has been handed over.
 */
package com.live.tidemedia.juxian.customInterface;

import com.live.tidemedia.juxian.LibLiveActivity;

public interface ShareLiveListener {
    void onShare(LibLiveActivity activity, String title, String content, String image);

    void onSharefinish();
}
