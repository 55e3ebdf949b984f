/*
 * The listening part's way to the login. The listening part has no login screen of its own: this
 * screen hands the request to the host app's login hook (the OnGotoLoginListener set with
 * JsSDKEntryMannager.setOnLoginListener) and closes. When the host set no hook, it opens the main
 * app's login screen instead.
 */
package listen.juyun.com.listen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import listen.juyun.com.JsSDKEntryMannager;
import tide.juyun.com.ui.activitys.LoginActivity;

public class LoginNewsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (JsSDKEntryMannager.listener != null) {
            JsSDKEntryMannager.listener.onLogin(this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
