/*
 * Stand-in for DefaultScrollHandle of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose
 * served build needs native code that cannot run on the JVM: the fast-scroll handle a PDFView may
 * be given; the stand-in view scrolls with its own scroll bar.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
