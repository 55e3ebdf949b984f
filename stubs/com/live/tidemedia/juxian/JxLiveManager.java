/*
 * Stand-in for JxLiveManager of the Juxian live-room SDK (com.live.tidemedia.juxian), a live-room
 * host that no registry serves. It takes the room number and the viewer (name, avatar, user id) and
 * opens the live room screen, LibLiveActivity, for them.
 */
package com.live.tidemedia.juxian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.live.tidemedia.juxian.impl.CallBackUtils;

public class JxLiveManager {

    private final Context context;
    private int liveId;

    private JxLiveManager(Context context) {
        this.context = context;
    }

    public static JxLiveManager getInstance(Context context) {
        return new JxLiveManager(context);
    }

    public JxLiveManager setLiveHome(int liveId, String userName, String avatar, String userId, String appId,
                                     boolean showShare, boolean showComment) {
        this.liveId = liveId;
        CallBackUtils.doCallBackMethod(userName, avatar, userId);
        return this;
    }

    public void start() {
        Intent intent = new Intent(context, LibLiveActivity.class);
        intent.putExtra(LibLiveActivity.EXTRA_LIVE_ID, liveId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLiveHome(Context context, int liveId, String userName, String avatar, String userId,
                                     String appId, boolean showShare) {
        getInstance(context).setLiveHome(liveId, userName, avatar, userId, appId, showShare, true).start();
    }
}
