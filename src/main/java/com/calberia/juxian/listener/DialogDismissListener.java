package com.calberia.juxian.listener;

/**
 * 弹框回调: a choice made in one of DialogUtils' dialogs, given as the dialog's kind (or the
 * choice) and the chosen item.
 */
public interface DialogDismissListener {

    void onDialogEvents(int kind, int position);
}
