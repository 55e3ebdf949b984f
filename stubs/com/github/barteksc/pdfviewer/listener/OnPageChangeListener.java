/*
 * Stand-in for OnPageChangeListener of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose
 * served build needs native code that cannot run on the JVM: told the zero-based page now shown and
 * the page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
