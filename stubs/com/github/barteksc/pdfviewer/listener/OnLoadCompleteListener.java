/*
 * Stand-in for OnLoadCompleteListener of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose
 * served build needs native code that cannot run on the JVM: told the page count once a document
 * has opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
