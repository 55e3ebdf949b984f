package com.calberia.juxian.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分享弹框: a sheet with 微信好友, 朋友圈 and 复制链接 that closes itself and hands the choice to its
 * ShareListener.
 */
public class ShareDialog extends Dialog {

    private ShareListener shareListener;

    public ShareDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(option(activity, "微信好友", 0));
        layout.addView(option(activity, "朋友圈", 1));
        layout.addView(option(activity, "复制链接", 2));
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private TextView option(Activity activity, String text, final int which) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dip2px(activity, 14);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareListener == null) {
                    return;
                }
                if (which == 0) {
                    shareListener.onShareWx();
                } else if (which == 1) {
                    shareListener.onShareWxCircle();
                } else {
                    shareListener.onCopyLink();
                }
            }
        });
        return view;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {

        void onShareWx();

        void onShareWxCircle();

        void onCopyLink();
    }
}
