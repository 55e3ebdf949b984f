/*
 * Stand-in for CommentPermissionListener of the Juxian live-room SDK (com.live.tidemedia.juxian),
 * a live-room host that no registry serves: asked by the live room when a viewer who has not signed
 * in wants to comment (userLogin) or when the room cannot tell who the viewer is (onFailure).
 */
package com.live.tidemedia.juxian.customInterface;

import com.live.tidemedia.juxian.LibLiveActivity;

public interface CommentPermissionListener {
    void onFailure(LibLiveActivity activity);

    void userLogin(LibLiveActivity activity);
}
