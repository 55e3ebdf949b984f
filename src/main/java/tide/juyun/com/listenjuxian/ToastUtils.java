/*
 * Toasts shown through the application context: show at the default place, displayCenterToast
 * in the middle of the screen.
 */
package tide.juyun.com.listenjuxian;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import tide.juyun.com.app.MyApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void displayCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
