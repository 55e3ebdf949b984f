package com.calberia.juxian.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度框: the live-management part uses the main app's waiting dialog (its creatProgressDialog
 * is inherited from tide.juyun.com.utils.ProgressDialogUtils); creatUpdateProgressDialog is the
 * same dialog saying that a change is being saved.
 */
public class ProgressDialogUtils extends tide.juyun.com.utils.ProgressDialogUtils {

    public static ProgressDialog creatUpdateProgressDialog(Context context, boolean cancelable) {
        return creatProgressDialog(context, "正在更新...", cancelable);
    }
}
