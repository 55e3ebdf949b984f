/*
 * The confirm dialog of the listening lists (delete history or favourites): a message with a
 * confirm and a cancel button, built in a chain (new AlertDialog(context).builder().setMsg(...)
 * .setPositiveButton(...).setNegativeButton(...).show()). Either button closes the dialog after
 * telling its listener.
 */
package listen.juyun.com.listen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * builder() creates every view and the Dialog, so it must be called before setMsg, the button
 * setters or show; otherwise they dereference null fields.
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // 16 dp in pixels. At density 3 this is 48 px of padding around the content and under the
        // message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        txtMsg = new TextView(context);
        txtMsg.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        txtMsg.setTextSize(16);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(0, 0, 0, pad);
        root.addView(txtMsg);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNeg = new Button(context);
        btnNeg.setText("取消");
        btnPos = new Button(context);
        btnPos.setText("确定");
        // Width 0 with weight 1 on both buttons splits the row in half, cancel on the left and
        // confirm on the right.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog = new Dialog(context);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Default handlers, so a button whose setter is never called still closes the dialog.
        btnPos.setOnClickListener(dismissing(null));
        btnNeg.setOnClickListener(dismissing(null));
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        btnPos.setText(text);
        // Replaces the default handler; the caller's listener runs first, then the dialog closes.
        btnPos.setOnClickListener(dismissing(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setOnClickListener(dismissing(listener));
        return this;
    }

    /**
     * A null listener gives a close-only handler, so setting a button with null still dismisses.
     */
    private View.OnClickListener dismissing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    public void show() {
        dialog.show();
    }
}
