/*
 * Stand-in for ProgressPieIndicator of the transferee image viewer (com.hitomi.tilibrary), which
 * no registry serves: a spinner over an image page, shown while its image loads.
 */
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressPieIndicator {

    /** Adds a spinner to the page and returns it, so it can be hidden once the image is in. */
    public View attach(FrameLayout page) {
        ProgressBar progressBar = new ProgressBar(page.getContext());
        page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return progressBar;
    }
}
