/*
 * Stand-in for FitPolicy of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose served build
 * needs native code that cannot run on the JVM: how a page is fitted into the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
