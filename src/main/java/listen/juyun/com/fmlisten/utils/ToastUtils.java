/*
 * Short toasts for the listening part, shown on the host application's context.
 */
package listen.juyun.com.fmlisten.utils;

import android.widget.Toast;

import listen.juyun.com.app.JSMyApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(JSMyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
