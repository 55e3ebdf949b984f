/*
 * Stand-in for OnPageErrorListener of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose
 * served build needs native code that cannot run on the JVM: told when a page (or the document)
 * cannot be shown.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
