/*
 * The host app's login hook for the listening part (JsSDKEntryMannager.setOnLoginListener): told
 * when a listening screen needs the user to log in, with the context to start the host's login.
 */
package listen.juyun.com.listen.listener;

import android.content.Context;

public interface OnGotoLoginListener {

    void onLogin(Context context);
}
