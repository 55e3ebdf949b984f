/*
 * Binds NewthingsOfMyFragment's views from its inflated jushi_news_list_layout layout, as ButterKnife's generated
 * binder would; the build runs no annotation processor.
 */
package listen.juyun.com.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Stores the fragment's pull-to-refresh layout and list, found in source by id, into its fields.
 * unbind nulls both and may be called only once, since the cleared target makes a second call
 * throw.
 */
public class NewthingsOfMyFragment_ViewBinding implements Unbinder {
  private NewthingsOfMyFragment target;

  public NewthingsOfMyFragment_ViewBinding(NewthingsOfMyFragment target, View source) {
    this.target = target;

    // Throws during binding if swipeLayout is missing or is not a SwipeRefreshLayout, so the
    // fragment never sees null here after a successful bind.
    target.swipeLayout = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, calberia.app.zsqd.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewthingsOfMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerview = null;
  }
}
