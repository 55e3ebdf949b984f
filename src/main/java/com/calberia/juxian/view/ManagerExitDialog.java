/*
 * Builds a title-less dialog in code. The Builder collects the message, button texts and
 * listeners, in any order. create then lays out an optional close mark at the top end, the
 * message, and a row of up to two equal-width buttons. Each button hands the dialog and its which
 * constant to its listener, or dismisses the dialog when that listener is null.
 */
package com.calberia.juxian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 管理确认框: the confirm dialog of the management screens (delete, end, call): a message, a
 * positive and a negative button and a close mark in the corner, each handing the dialog to its
 * listener. create(cancelable) also sets whether a tap outside or back closes it.
 */
public class ManagerExitDialog extends Dialog {

    public ManagerExitDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * When this is null, create adds no close mark at all; the two buttons depend on their
         * text instead.
         */
        private DialogInterface.OnClickListener exitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setExitButton(DialogInterface.OnClickListener listener) {
            this.exitListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current fields, so one builder can
         * produce several dialogs.
         */
        public ManagerExitDialog create(boolean cancelable) {
            final ManagerExitDialog dialog = new ManagerExitDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp in pixels: at density 2.0 this is 32 px, and the top padding is half of it, 16
            // px.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(padding, padding / 2, padding, padding);
            if (exitListener != null) {
                // The close mark reports BUTTON_NEUTRAL, so one listener shared by all three can
                // tell it from the two buttons.
                layout.addView(button(dialog, "×", exitListener, DialogInterface.BUTTON_NEUTRAL, Gravity.END));
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.BLACK);
            messageView.setTextSize(16);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, padding, 0, padding);
            layout.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added before positive, so it sits on the left. Width 0 with weight 1
            // splits the row evenly, and a lone button fills the whole row.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, Gravity.CENTER),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, Gravity.CENTER),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            // With cancelable false, neither back nor a tap outside closes the dialog, leaving
            // only the buttons and close mark.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        private TextView button(final Dialog dialog, String text, final DialogInterface.OnClickListener listener,
                                final int which, int gravity) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(16);
            // Only the positive button gets the blue accent; the negative button and the close
            // mark are dark grey.
            view.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
            view.setGravity(gravity);
            // 10 dp on each side: at density 3.0 this is 30 px.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default dismissal, so a listener that wants the
                    // dialog closed must dismiss it itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }
    }
}
