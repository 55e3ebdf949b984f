/*
 * Builds every bottom sheet through one private showOptions, which pairs a label array with a code
 * array by index. Each tap dismisses the sheet and then calls the listener with the caller's
 * dialog id and the tapped code. Only one sheet is open at a time: the static currentDialog
 * records the last sheet shown, and showOptions closes it before building a new one. The seat
 * sheet is the only instance method, because it needs the seat list passed to the constructor.
 */
package com.calberia.juxian.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.listener.DialogDismissListener;

import java.util.List;

/**
 * 底部选项弹框: the choice sheets of the live-management part, shown at the bottom of the screen
 * with a 取消 row. Tapping an option closes the sheet and reports (dialog id, option code) to the
 * listener. Codes: picture source 1 album / 2 camera; video source 5 album / 6 record; watermark
 * exit 5 keep / 6 clear; end live 3; share 1 chat / 2 timeline / 3 copy link; quality 1 360P to
 * 4 720P; create menu 1 live / 2 pictures / 3 video / 4 help; seats 1..n.
 */
public class DialogUtils {

    /**
     * Set by showOptions only after the new sheet is showing; closeDialog dismisses it if it is
     * still visible and then clears it.
     */
    private static Dialog currentDialog;
    /**
     * Only the size of this list is used: labels and codes come from positions, not from the
     * beans.
     */
    private final List<SeatBean> seats;

    public DialogUtils(List<SeatBean> seats, Activity activity) {
        this.seats = seats;
    }

    public static void showSinglePictureDialog(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"从相册选择", "拍照"}, new int[]{1, 2});
    }

    public static void showSingleVideoDialog(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"从相册选择视频", "录制视频"}, new int[]{5, 6});
    }

    public static void showWaterLogDialog(Activity activity, DialogDismissListener listener, int id) {
        // Uses the same codes 5 and 6 as the video sheet, so a listener that handles both must
        // tell them apart by the dialog id.
        showOptions(activity, listener, id, new String[]{"保存设置并退出", "清除设置并退出"}, new int[]{5, 6});
    }

    public static void showFinishLiveDialog(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"结束直播"}, new int[]{3});
    }

    public static void showShareNavigation(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"微信好友", "朋友圈", "复制链接"}, new int[]{1, 2, 3});
    }

    public static void showRatioDialog(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"360P", "480P", "540P", "720P"}, new int[]{1, 2, 3, 4});
    }

    public static void showNavigation(Activity activity, DialogDismissListener listener, int id) {
        showOptions(activity, listener, id, new String[]{"发起直播", "上传图片", "上传视频", "使用帮助"}, new int[]{1, 2, 3, 4});
    }

    public void showSeatDialog(Activity activity, DialogDismissListener listener, int id) {
        // A null or empty list gives a sheet with only the 取消 row. With 3 seats the rows are 机位1,
        // 机位2, 机位3, reporting codes 1, 2, 3.
        int count = seats == null ? 0 : seats.size();
        String[] labels = new String[count];
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            labels[i] = "机位" + (i + 1);
            codes[i] = i + 1;
        }
        showOptions(activity, listener, id, labels, codes);
    }

    /**
     * Dismissing through 取消, a tap outside, or an option does not clear the field; isShowing is
     * then false, so this only resets it.
     */
    public static void closeDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = null;
    }

    private static void showOptions(Activity activity, final DialogDismissListener listener, final int id,
                                    String[] labels, int[] codes) {
        // Any sheet still open is dismissed first, so sheets never stack.
        closeDialog();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Codes are read by the same index as labels, so codes must be at least as long as labels,
        // or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) {
            // Copied into a final local on each pass so each row's listener reports its own code
            // rather than a shared loop variable.
            final int code = codes[i];
            TextView option = optionView(activity, labels[i], Color.BLACK);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is gone before the listener runs, so the listener can open the
                    // next sheet at once.
                    dialog.dismiss();
                    listener.onDialogEvents(id, code);
                }
            });
            layout.addView(option);
        }
        TextView cancel = optionView(activity, "取消", Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports nothing to the listener; neither does touching outside the
                // sheet.
                dialog.dismiss();
            }
        });
        layout.addView(cancel);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The transparent background removes the default dialog frame, so only the white
            // layout shows; the next line stretches it to the full screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        currentDialog = dialog;
    }

    private static TextView optionView(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // 14 dp above and below each row; on a screen of density 2.0 this is 28 px.
        int padding = CommonUtils.dip2px(activity, 14);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
