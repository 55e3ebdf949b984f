/*
 * Plays an uploaded video on its own screen: the "url" extra is played in a JCVideoPlayer under
 * the "photo" extra's cover; leaving the screen stops the player.
 */
package com.calberia.juxian.activity.mycenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.jcplayer.JCVideoPlayer;

public class DynamicVideoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCVideoPlayer videoPlayer = new JCVideoPlayer(this);
        videoPlayer.setBackgroundColor(Color.BLACK);
        setContentView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer.setUp(getIntent().getStringExtra("url"), getIntent().getStringExtra("photo"), "", false, "");
    }

    @Override
    protected void onDestroy() {
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
