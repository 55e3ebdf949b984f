/*
 * Stand-in for NumberIndexIndicator of the transferee image viewer (com.hitomi.tilibrary), which
 * no registry serves: the "2/5" text at the top of the viewer telling which image is shown.
 */
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberIndexIndicator {

    private TextView numberView;

    /** Puts the text view at the top of the viewer. */
    public void attach(FrameLayout parent) {
        numberView = new TextView(parent.getContext());
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * parent.getResources().getDisplayMetrics().density);
        parent.addView(numberView, lp);
    }

    public void onShow(int position, int count) {
        if (numberView != null) {
            numberView.setText((position + 1) + "/" + count);
        }
    }
}
