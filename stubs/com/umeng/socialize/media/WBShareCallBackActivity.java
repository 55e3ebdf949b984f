/*
 * Stand-in for WBShareCallBackActivity of the Umeng share SDK (com.umeng.socialize), a share host
 * that no registry serves. The Weibo client returns to this screen after a share; with no Weibo
 * client behind it, the screen has nothing to hand on and closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
