/*
 * Stand-in for WXCallbackActivity of the Umeng share SDK (com.umeng.socialize), a share and
 * sign-in host that no registry serves. The WeChat client returns to this screen after a share or a
 * sign-in; with no WeChat client behind it, the screen has nothing to hand on and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
