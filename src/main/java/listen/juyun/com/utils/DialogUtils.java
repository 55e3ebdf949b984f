/*
 * The delete confirmation of the listening part's lists: a dialog asking whether to delete the
 * chosen entry, which tells its listener 1 when confirmed and 0 when cancelled. cancelable says
 * whether a tap outside or Back may close it (telling 0).
 */
package listen.juyun.com.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import tide.juyun.com.interfaces.DialogDismissListener;

public class DialogUtils {

    public static void showSinglePictureDialog(Context context, final DialogDismissListener listener, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除吗？")
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogEvents(1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogEvents(0);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onDialogEvents(0);
                    }
                })
                .show();
    }
}
