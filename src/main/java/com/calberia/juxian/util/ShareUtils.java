package com.calberia.juxian.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享: shares a web page (address, title, summary, optional picture) to a WeChat chat (scene 0)
 * or to the WeChat timeline (scene 1) through WXShare, and tells the user when WeChat is not there
 * to take it.
 */
public class ShareUtils {

    public static void shareWebPage(int scene, Context context, Bitmap bitmap, String url, String title, String summary) {
        boolean sent = WXShare.getInstance(context).shareWebPage(scene == 1, bitmap, url, title, summary);
        if (!sent) {
            ToastUtils.displayToast(context, "请先安装微信");
        }
    }
}
