/*
 * Stand-in for PtrDefaultHandler2 of the load-more fork of android-Ultra-Pull-To-Refresh
 * (in.srain.cube.views.ptr), which no registry serves; the served ultra-ptr 1.0.11 holds only the
 * pull-down PtrDefaultHandler it builds on. It adds the pull-up side: onLoadMoreBegin for the
 * caller, and checkCanDoLoadMore, true once the content cannot scroll further down.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
