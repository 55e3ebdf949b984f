/*
 * Covers its parent area with a white panel holding a centred spinner and message, and switches
 * between three states through loading, loadSuccess and loadFailed. The failed flag is set only by
 * loadFailed and cleared by the other two. It gates the one click listener on the whole view, so
 * taps reach the retry listener only in the failed state.
 */
package com.calberia.juxian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载视图: the cover a list or detail screen shows while its data loads: a spinner with
 * "加载中..." (loading), nothing (loadSuccess), or "加载失败，点击重试" that runs the failed-click
 * listener when tapped (loadFailed).
 */
public class LoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView messageView;
    private OnClickListener onFailedClickListener;
    private boolean failed;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the cover takes the taps aimed at it, so views beneath it do not get
        // them while it is shown.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole cover is the tap target; while loading, taps are taken and ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && onFailedClickListener != null) {
                    onFailedClickListener.onClick(v);
                }
            }
        });
    }

    public void loading() {
        failed = false;
        setVisibility(VISIBLE);
        // loadFailed hides the spinner, so loading must show it again when a retry starts.
        progressBar.setVisibility(VISIBLE);
        messageView.setText("加载中...");
    }

    public void loadSuccess() {
        // Clearing the flag stops a later tap from running the retry listener after a success.
        failed = false;
        setVisibility(GONE);
    }

    public void loadFailed() {
        failed = true;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setText("加载失败，点击重试");
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        this.onFailedClickListener = listener;
    }
}
