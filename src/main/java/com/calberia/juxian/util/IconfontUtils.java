package com.calberia.juxian.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

/**
 * 字体图标工具: the typeface of the part's icon labels and the colours they are drawn in. No icon
 * font ships with the app, so the labels use the system typeface and show their text.
 */
public class IconfontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getTypefaceHome(Context context) {
        return Typeface.DEFAULT;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
