/*
 * Connects ScrollVideoListFragment's three view fields to views in an inflated layout, looked up
 * by id, and clears them again on unbind.
 */
package tide.juyun.com.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calberia.app.zsqd.R;

public class ScrollVideoListFragment_ViewBinding implements Unbinder {
    private ScrollVideoListFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type. The
     * fields are then filled before the fragment uses them.
     */
    public ScrollVideoListFragment_ViewBinding(ScrollVideoListFragment target, View source) {
        this.target = target;

        target.swip_layout =  Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swip_layout'", SwipeRefreshLayout.class);
        target.rv_content =  Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", RelativeLayout.class);
    }

    /**
     * Nulls the fragment's view fields so they no longer point at the old views. A second call
     * throws, because target is cleared on the first.
     */
    @Override
    public void unbind() {
        ScrollVideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swip_layout = null;
        target.rv_content = null;
        target.loadingView = null;
    }
}
