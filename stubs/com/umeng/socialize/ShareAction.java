/*
 * Stand-in for ShareAction of the Umeng share SDK (com.umeng.socialize), a share host that no
 * registry serves. It collects the text, image and web page to share and the platform; share()
 * reports onStart and then onResult to the listener on the main thread. For SHARE_MEDIA.MORE it
 * opens the system share chooser with the text and the page's address, as the platform picker
 * does; the other platforms have no client behind them, so the share ends there.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        if (target == SHARE_MEDIA.MORE && activity != null) {
            StringBuilder sb = new StringBuilder();
            if (web != null && !TextUtils.isEmpty(web.getTitle())) {
                sb.append(web.getTitle()).append('\n');
            }
            if (!TextUtils.isEmpty(text)) {
                sb.append(text).append('\n');
            }
            if (web != null && !TextUtils.isEmpty(web.toUrl())) {
                sb.append(web.toUrl());
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, sb.toString().trim());
            try {
                activity.startActivity(Intent.createChooser(send, "分享到"));
            } catch (RuntimeException e) {
                fail(target, e);
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(target);
                    listener.onResult(target);
                }
            }
        });
    }

    private void fail(final SHARE_MEDIA target, final Throwable t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(target, t);
                }
            }
        });
    }
}
