package com.calberia.juxian.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具: short toasts of the live-management part, at the bottom (displayToast) or in the
 * middle of the screen (displayCenterToast), from a text or a string resource.
 */
public class ToastUtils {

    public static void displayToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void displayCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void displayCenterToast(Context context, int resId) {
        displayCenterToast(context, context.getString(resId));
    }
}
